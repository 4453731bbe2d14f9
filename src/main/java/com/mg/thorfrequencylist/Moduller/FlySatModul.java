/*
 * Builds FlySatModul value objects in two shapes: a transponder record from freq and a channel
 * record from ch. Each copies its arguments into setters inherited from EncapsulateFieldsMethods
 * and can be passed between Android components as a Parcelable. Both builders ignore the instance
 * they are called on and return a fresh object. Parceling runs through writeToParcel on the
 * sender, then CREATOR.createFromParcel, parce and readFromParcel on the receiver. The read and
 * write sequences must keep the same order and types, two ints then twelve strings, because a
 * Parcel carries no field names.
 */
package com.mg.thorfrequencylist.Moduller;

import android.os.Parcel;
import android.os.Parcelable;

import com.mg.thorfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;

public class FlySatModul extends EncapsulateFieldsMethods implements Parcelable {

    /**
     * Returns a new object and leaves the receiver untouched; channelId and the channel fields
     * keep whatever a newly constructed instance holds.
     */
    public FlySatModul freq(int freqId, String TXP, String frequency, String polarization, String symbolRate, String FEC, String satellite,
                            String orbitalPosition, String footPrints, String modulation, String date, String source, String comments, String beam){
        FlySatModul currentItem = new FlySatModul();
        currentItem.setFreqId(freqId);
        currentItem.setTXP(TXP);
        currentItem.setFrequency(frequency);
        currentItem.setPolarization(polarization);
        currentItem.setSymbolRate(symbolRate);
        currentItem.setFEC(FEC);
        currentItem.setSatellite(satellite);
        currentItem.setOrbitalPosition(orbitalPosition);
        currentItem.setFootPrints(footPrints);
        currentItem.setModulation(modulation);
        currentItem.setDate(date);
        currentItem.setSource(source);
        currentItem.setComments(comments);
        currentItem.setBeam(beam);
        return currentItem;
    }

    /**
     * Stores freqId as well as channelId, the two ints that writeToParcel sends first; all other
     * values are strings, so two swapped arguments compile and land in the wrong fields.
     */
    public FlySatModul ch(int freqId, int channelId, String channelName, String V_Pid, String apid_lang, String _package,
                          String SID, String type, String type2, String caType, String resolution, String packageLink,
                          String website, String _FSatPg){
        FlySatModul currentItem = new FlySatModul();
        currentItem.setFreqId(freqId);
        currentItem.setChannelId(channelId);
        currentItem.setChannelName(channelName);
        currentItem.setV_pid(V_Pid);
        currentItem.setApid_lang(apid_lang);
        currentItem.setPackage(_package);
        currentItem.setSid(SID);
        currentItem.setType(type);
        currentItem.setType2(type2);
        currentItem.setCaType(caType);
        currentItem.setResolution(resolution);
        currentItem.setPackageLink(packageLink);
        currentItem.setWebsite(website);
        currentItem.setFSatPg(_FSatPg);
        return currentItem;
    }

    /**
     * Android finds this public static field by the exact name CREATOR to rebuild instances from a
     * Parcel; newArray only allocates an array of the requested size with every slot null.
     */
    public static final Creator<FlySatModul> CREATOR = new Creator<FlySatModul>() {
        @Override
        public FlySatModul createFromParcel(Parcel source) {
            return new FlySatModul().parce(source);
        }

        @Override
        public FlySatModul[] newArray(int size) {
            return new FlySatModul[size];
        }
    };

    /**
     * Delegates to readFromParcel with another new instance, so the object made in
     * createFromParcel serves only as the receiver of this call.
     */
    private FlySatModul parce(Parcel parcel){
        return readFromParcel(parcel, new FlySatModul());
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: freqId, channelId, then the
     * twelve strings ending with FSatPg. Inserting, removing or reordering a field on one side
     * alone shifts every later value into the wrong setter. A string written as null comes back as
     * null.
     */
    private FlySatModul readFromParcel(Parcel Source, FlySatModul currentItem){
        currentItem.setFreqId(Source.readInt());
        currentItem.setChannelId(Source.readInt());
        currentItem.setChannelName(Source.readString());
        currentItem.setV_pid(Source.readString());
        currentItem.setApid_lang(Source.readString());
        currentItem.setPackage(Source.readString());
        currentItem.setSid(Source.readString());
        currentItem.setType(Source.readString());
        currentItem.setType2(Source.readString());
        currentItem.setCaType(Source.readString());
        currentItem.setResolution(Source.readString());
        currentItem.setPackageLink(Source.readString());
        currentItem.setWebsite(Source.readString());
        currentItem.setFSatPg(Source.readString());
        return currentItem;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getFreqId());
        dest.writeInt(getChannelId());
        dest.writeString(getChannelName());
        dest.writeString(getV_pid());
        dest.writeString(getApid_lang());
        dest.writeString(getPackage());
        dest.writeString(getSid());
        dest.writeString(getType());
        dest.writeString(getType2());
        dest.writeString(getCaType());
        dest.writeString(getResolution());
        dest.writeString(getPackageLink());
        dest.writeString(getWebsite());
        dest.writeString(getFSatPg());
    }
}
