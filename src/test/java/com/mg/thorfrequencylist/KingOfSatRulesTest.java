package com.mg.thorfrequencylist;

import com.mg.thorfrequencylist.Fonksiyonlar.KingOfSatBeam;
import com.mg.thorfrequencylist.Fonksiyonlar.KingOfSatMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The KingOfSat rules the screens rest on: KingOfSatMethod's column helpers and KingOfSatBeam's map lookup. */
@RunWith(RobolectricTestRunner.class)
public class KingOfSatRulesTest {
    private final KingOfSatMethod km = new KingOfSatMethod();

    private static KingOfSatModul channel(int freqId, String country, String pack, String apid) {
        return new KingOfSatModul().KingOfSatCh(freqId, 0, "Ch", country, "News", pack, "", "Clear", "1", "", "512", apid,
                "1", "2", "3", "2024", "h.php");
    }

    private static KingOfSatModul freq(int freqId, String satellite) {
        return new KingOfSatModul().KingOfSatFreq(freqId, "1.0°W", satellite, "10778.00", "V", "12", "tp.php", "Nordic", "b.php",
                "DVB-S2", "8PSK", "30000", "3/4", "Nordic Sat", "58 Mb/s", "70", "1201");
    }

    private static String apid(String... pidLangCodec) {
        StringBuilder json = new StringBuilder("{\"apid\":[");
        for (int i = 0; i < pidLangCodec.length; i += 3) {
            json.append(i > 0 ? "," : "").append("{\"pid\":\"").append(pidLangCodec[i]).append("\",\"lang\":\"").append(pidLangCodec[i + 1])
                    .append("\",\"codec\":\"").append(pidLangCodec[i + 2]).append("\",\"uncode\":\"\"}");
        }
        return json.append("]}").toString();
    }

    /** Apid lists each non-empty language once, skips "null" rows, and gives null for a value that is not the JSON. */
    @Test
    public void apidCollectsLanguages() {
        assertArrayEquals(new String[]{"Norwegian", "English", "Swedish"}, km.Apid(Arrays.asList(
                channel(1, "", "", apid("640", "Norwegian", "MPEG", "641", "English", "AC3", "642", "", "AAC")),
                channel(1, "", "", "null"),
                channel(1, "", "", apid("650", "Swedish", "MPEG", "651", "English", "AC3")))));
        assertNull(km.Apid(Collections.singletonList(channel(1, "", "", "512"))));
    }

    /** convertStringApid formats "pid: lang codec uncode" joined by ", "; "null" and broken JSON give "". */
    @Test
    public void convertStringApidFormatsEachTrack() {
        assertEquals("640: Norwegian MPEG Audio , 641: English AC3 ",
                km.convertStringApid(apid("640", "Norwegian", "MPEG Audio", "641", "English", "AC3")));
        assertEquals("", km.convertStringApid("null"));
        assertEquals("", km.convertStringApid("{broken"));
    }

    /** getAllCol splits each value on the separator, trims, drops "" and "null", sorts and dedupes; no values give {"null"}. */
    @Test
    public void getAllColSplitsSortsAndDedupes() {
        List<KingOfSatModul> list = Arrays.asList(channel(1, "Norway,Sweden", "Viking TV / Nordic Sat / ", "null"),
                channel(1, "Sweden", " / ", "null"), channel(1, "null", "Nordic Sat / ", "null"));
        assertArrayEquals(new String[]{"Norway", "Sweden"}, km.getAllCol(list, "Country", ","));
        assertArrayEquals(new String[]{"Nordic Sat", "Viking TV"}, km.getAllCol(list, "Package", "/"));
        assertArrayEquals(new String[]{"Intelsat 10-02", "Thor 5", "Thor 6"},
                km.getAllCol(Arrays.asList(freq(1, "Thor 6"), freq(2, "Thor 5 / Intelsat 10-02"), freq(3, "Thor 5")), "Satellite", "/"));
        assertArrayEquals(new String[]{"null"}, km.getAllCol(Collections.emptyList(), "Country", ","));
    }

    /** editString joins the parts with the text and drops the empty part after a trailing separator. */
    @Test
    public void editStringJoinsParts() {
        assertEquals("Nordic Sat, Viking TV", km.editString("Nordic Sat / Viking TV / ", "/", ", "));
        assertEquals("Nordic Sat", km.editString("Nordic Sat / ", "/", ", "));
        assertEquals("Conax/Viaccess", km.editString("Conax/Viaccess", ",", ", "));
    }

    /** getFreq finds the frequency row with the channel's FreqId, or null. */
    @Test
    public void getFreqMatchesFreqId() {
        KingOfSatModul second = freq(2, "Thor 6");
        MoveData.freqTable.clear();
        MoveData.freqTable.addAll(Arrays.asList(freq(1, "Thor 5"), second));
        assertSame(second, km.getFreq(channel(2, "", "", "null")));
        assertNull(km.getFreq(channel(9, "", "", "null")));
    }

    /** KingOfSatBeam returns the first root-relative image path of the beam page, or null without one or without the page. */
    @Test
    public void beamFindsTheMapImage() throws Exception {
        LocalServers.page("en.kingofsat.net/beams.php?b=1", "<html><body><img src='https://ads.example/a.png'>"
                + "<p><img src='/maps/thor5_nordic.png'></p><img src='/maps/other.png'></body></html>");
        LocalServers.page("en.kingofsat.net/beams.php?b=2", "<html><body><img src='https://ads.example/a.png'></body></html>");
        assertEquals("/maps/thor5_nordic.png",
                new KingOfSatBeam(RuntimeEnvironment.getApplication()).execute("https://en.kingofsat.net/beams.php?b=1").get());
        assertNull(new KingOfSatBeam(RuntimeEnvironment.getApplication()).execute("https://en.kingofsat.net/beams.php?b=2").get());
        assertNull(new KingOfSatBeam(RuntimeEnvironment.getApplication()).execute("https://en.kingofsat.net/beams.php?b=3").get());
    }
}
