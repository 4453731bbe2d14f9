/*
 * Represents LyngSatModul records in two shapes: a transponder row from freq and a channel row
 * from ch. Both are assembled by copying each argument into setters inherited from
 * EncapsulateFieldsMethods on a fresh instance. The object travels between Android components as a
 * Parcelable. writeToParcel writes two ints then nineteen strings, and CREATOR routes through
 * parce to readFromParcel, which must read the same sequence back. The main rule when adding a
 * field is to keep the write list, the read list and the ch argument list aligned.
 */
package com.mg.thorfrequencylist.Moduller;

import android.os.Parcel;
import android.os.Parcelable;

import com.mg.thorfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;

public class LyngSatModul extends EncapsulateFieldsMethods implements Parcelable {

    /**
     * Takes eighteen values, all strings except freqId, in the parameter order shown. Several
     * arguments reach differently spelled setters: _dBW goes to setdBW, ONID to setOnId, TID to
     * setTid and beam_link to setBeamLink.
     */
    public LyngSatModul freq(int freqId, String TXP, String frequency, String polarization, String symbolRate, String FEC, String satellite,
                            String orbitalPosition, String beam, String _dBW, String system, String modulation, String ONID, String TID, String CN_Lock, String source, String date, String beam_link){
        LyngSatModul currentItem = new LyngSatModul();
        currentItem.setFreqId(freqId);
        currentItem.setTXP(TXP);
        currentItem.setFrequency(frequency);
        currentItem.setPolarization(polarization);
        currentItem.setSymbolRate(symbolRate);
        currentItem.setFEC(FEC);
        currentItem.setSatellite(satellite);
        currentItem.setOrbitalPosition(orbitalPosition);
        currentItem.setBeam(beam);
        currentItem.setdBW(_dBW);
        currentItem.setSystem(system);
        currentItem.setModulation(modulation);
        currentItem.setOnId(ONID);
        currentItem.setTid(TID);
        currentItem.setCN_Lock(CN_Lock);
        currentItem.setSource(source);
        currentItem.setDate(date);
        currentItem.setBeamLink(beam_link);
        return currentItem;
    }

    /**
     * Takes freqId and channelId as ints plus nineteen strings. Ch_No is kept as a string through
     * setChNo, and freeTV_Radio goes to setFreeTvAndRadio. Because so many parameters share the
     * String type, swapping two arguments compiles silently and stores data in the wrong field.
     */
    public LyngSatModul ch(int freqId, int channelId, String Ch_No, String channel_name, String serviceType, String _package,
                          String provider, String resolution, String encryption, String SID, String V_Pid, String apid_lang,
                          String type, String type2, String date, String chLink, String packageLink, String providerLink, String freeTV_Radio, String streamTvAndRadio, String teletext){
        LyngSatModul currentItem = new LyngSatModul();
        currentItem.setFreqId(freqId);
        currentItem.setChannelId(channelId);
        currentItem.setChNo(Ch_No);
        currentItem.setChannelName(channel_name);
        currentItem.setServiceType(serviceType);
        currentItem.setPackage(_package);
        currentItem.setProvider(provider);
        currentItem.setResolution(resolution);
        currentItem.setEncryption(encryption);
        currentItem.setSid(SID);
        currentItem.setV_pid(V_Pid);
        currentItem.setApid_lang(apid_lang);
        currentItem.setType(type);
        currentItem.setType2(type2);
        currentItem.setDate(date);
        currentItem.setChLink(chLink);
        currentItem.setPackageLink(packageLink);
        currentItem.setProviderLink(providerLink);
        currentItem.setFreeTvAndRadio(freeTV_Radio);
        currentItem.setStreamTvAndRadio(streamTvAndRadio);
        currentItem.setTeletext(teletext);
        return currentItem;
    }

    /**
     * Android requires this public static CREATOR field for Parcelable types; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<LyngSatModul> CREATOR = new Creator<LyngSatModul>() {
        @Override
        public LyngSatModul createFromParcel(Parcel source) {
            return new LyngSatModul().parce(source);
        }

        @Override
        public LyngSatModul[] newArray(int size) {
            return new LyngSatModul[size];
        }
    };

    /**
     * Reads into a second new instance, not the receiver, so the object made in createFromParcel
     * exists only to carry the call.
     */
    private LyngSatModul parce(Parcel parcel){
        return readFromParcel(parcel, new LyngSatModul());
    }

    /**
     * Mirrors writeToParcel one to one: freqId, channelId, then ChNo through teletext. A mismatch
     * in count or order does not fail at this point; each later value is assigned to the wrong
     * field, or reading runs past the written data.
     */
    private LyngSatModul readFromParcel(Parcel source, LyngSatModul currentItem){
        currentItem.setFreqId(source.readInt());
        currentItem.setChannelId(source.readInt());
        currentItem.setChNo(source.readString());
        currentItem.setChannelName(source.readString());
        currentItem.setServiceType(source.readString());
        currentItem.setPackage(source.readString());
        currentItem.setProvider(source.readString());
        currentItem.setResolution(source.readString());
        currentItem.setEncryption(source.readString());
        currentItem.setSid(source.readString());
        currentItem.setV_pid(source.readString());
        currentItem.setApid_lang(source.readString());
        currentItem.setType(source.readString());
        currentItem.setType2(source.readString());
        currentItem.setDate(source.readString());
        currentItem.setChLink(source.readString());
        currentItem.setPackageLink(source.readString());
        currentItem.setProviderLink(source.readString());
        currentItem.setFreeTvAndRadio(source.readString());
        currentItem.setStreamTvAndRadio(source.readString());
        currentItem.setTeletext(source.readString());
        return currentItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two ints first because readFromParcel calls readInt first. Null strings are
     * allowed and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getFreqId());
        dest.writeInt(getChannelId());
        dest.writeString(getChNo());
        dest.writeString(getChannelName());
        dest.writeString(getServiceType());
        dest.writeString(getPackage());
        dest.writeString(getProvider());
        dest.writeString(getResolution());
        dest.writeString(getEncryption());
        dest.writeString(getSid());
        dest.writeString(getV_pid());
        dest.writeString(getApid_lang());
        dest.writeString(getType());
        dest.writeString(getType2());
        dest.writeString(getDate());
        dest.writeString(getChLink());
        dest.writeString(getPackageLink());
        dest.writeString(getProviderLink());
        dest.writeString(getFreeTvAndRadio());
        dest.writeString(getStreamTvAndRadio());
        dest.writeString(getTeletext());
    }
}
