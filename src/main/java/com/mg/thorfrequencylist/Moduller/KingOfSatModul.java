/*
 * Holds KingOfSatModul records built either as transponder rows by KingOfSatFreq or as channel
 * rows by KingOfSatCh, storing every value through setters inherited from
 * EncapsulateFieldsMethods. Both builders return a new object and leave the receiver untouched.
 * Instances cross Android component boundaries as Parcelables. writeToParcel emits two ints and
 * fifteen strings, and CREATOR rebuilds the object through parce and readFromParcel, which must
 * consume exactly the same sequence.
 */
package com.mg.thorfrequencylist.Moduller;

import android.os.Parcel;
import android.os.Parcelable;

import com.mg.thorfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;

public class KingOfSatModul extends EncapsulateFieldsMethods implements Parcelable {

    /**
     * transponderName is stored through setTXP and is read back later with getTXP. The transponder
     * link, beam link, standard, provider, bitrate, network id and transponder id each have their
     * own setter. Every value except freqId is a String, so argument order is the only guard
     * against mix-ups.
     */
    public KingOfSatModul KingOfSatFreq(int freqId, String orbitalPosition, String Satellite, String frequency, String polarization, String transponderName,
                                        String _transponderLink, String beam, String _BeamLink, String standart, String modulation, String symbolRate, String fec, String provider, String bitrate, String networkId, String transponderId){
        KingOfSatModul currentItem = new KingOfSatModul();
        currentItem.setFreqId(freqId);
        currentItem.setOrbitalPosition(orbitalPosition);
        currentItem.setSatellite(Satellite);
        currentItem.setFrequency(frequency);
        currentItem.setPolarization(polarization);
        currentItem.setTXP(transponderName);
        currentItem.setTransponderLink(_transponderLink);
        currentItem.setBeam(beam);
        currentItem.setBeamLink(_BeamLink);
        currentItem.setStandart(standart);
        currentItem.setModulation(modulation);
        currentItem.setSymbolRate(symbolRate);
        currentItem.setFEC(fec);
        currentItem.setProvider(provider);
        currentItem.setBitrate(bitrate);
        currentItem.setNetworkId(networkId);
        currentItem.setTransponderId(transponderId);
        return currentItem;
    }

    /**
     * Builds a channel row whose freqId and channelId are the two ints that writeToParcel puts at
     * the head of the parcel; the remaining fifteen values are strings stored as given.
     */
    public KingOfSatModul KingOfSatCh(int freqId, int channelId, String channelName, String country, String category, String _package,
                                      String packageLink, String _encryption, String SID, String type, String V_Pid, String A_Pid, String PMT, String PCR, String TXT, String update, String history){
        KingOfSatModul currentItem = new KingOfSatModul();
        currentItem.setFreqId(freqId);
        currentItem.setChannelId(channelId);
        currentItem.setChannelName(channelName);
        currentItem.setCountry(country);
        currentItem.setCategory(category);
        currentItem.setPackage(_package);
        currentItem.setPackageLink(packageLink);
        currentItem.setEncryption(_encryption);
        currentItem.setSid(SID);
        currentItem.setType(type);
        currentItem.setV_pid(V_Pid);
        currentItem.setA_pid(A_Pid);
        currentItem.setPMT(PMT);
        currentItem.setPCR(PCR);
        currentItem.setTXT(TXT);
        currentItem.setUpdate(update);
        currentItem.setHistory(history);
        return currentItem;
    }

    /**
     * Consumes the parcel in writeToParcel's order: freqId, channelId, then channel name through
     * history. Because a Parcel keeps no field names, adding a field means adding a read here and
     * a write there at the same position. Otherwise each later setter receives its neighbour's
     * value.
     */
    private KingOfSatModul readFromParcel(Parcel source, KingOfSatModul currentItem){
        currentItem.setFreqId(source.readInt());
        currentItem.setChannelId(source.readInt());
        currentItem.setChannelName(source.readString());
        currentItem.setCountry(source.readString());
        currentItem.setCategory(source.readString());
        currentItem.setPackage(source.readString());
        currentItem.setPackageLink(source.readString());
        currentItem.setEncryption(source.readString());
        currentItem.setSid(source.readString());
        currentItem.setType(source.readString());
        currentItem.setV_pid(source.readString());
        currentItem.setA_pid(source.readString());
        currentItem.setPMT(source.readString());
        currentItem.setPCR(source.readString());
        currentItem.setTXT(source.readString());
        currentItem.setUpdate(source.readString());
        currentItem.setHistory(source.readString());
        return currentItem;
    }

    /**
     * Android looks up this public static field by the name CREATOR. createFromParcel goes through
     * parce, so the reading logic lives in one private method.
     */
    public static final Parcelable.Creator<KingOfSatModul> CREATOR = new Parcelable.Creator<KingOfSatModul>() {
        @Override
        public KingOfSatModul createFromParcel(Parcel source) {
            return new KingOfSatModul().parce(source);
        }

        @Override
        public KingOfSatModul[] newArray(int size) {
            return new KingOfSatModul[size];
        }
    };

    /**
     * Reads into a second new instance rather than the receiver, so the receiver created in
     * createFromParcel is discarded.
     */
    private KingOfSatModul parce(Parcel parcel){
        return readFromParcel(parcel, new KingOfSatModul());
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not consulted. Any of the strings may be null, since writeString
     * accepts null and readString returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getFreqId());
        dest.writeInt(getChannelId());
        dest.writeString(getChannelName());
        dest.writeString(getCountry());
        dest.writeString(getCategory());
        dest.writeString(getPackage());
        dest.writeString(getPackageLink());
        dest.writeString(getEncryption());
        dest.writeString(getSid());
        dest.writeString(getType());
        dest.writeString(getV_pid());
        dest.writeString(getA_pid());
        dest.writeString(getPMT());
        dest.writeString(getPCR());
        dest.writeString(getTXT());
        dest.writeString(getUpdate());
        dest.writeString(getHistory());
    }
}
