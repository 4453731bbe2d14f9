/*
 * Describes a channel together with its satellite and tuning parameters. The channel method
 * assembles it on a fresh instance through setters inherited from EncapsulateFieldsMethods, and
 * the class is Parcelable. writeToParcel sends index as an int followed by eleven strings. CREATOR
 * calls parcel, which hands a new instance to readFromParcel to read the same sequence back.
 */
package com.mg.thorfrequencylist.Moduller;

import android.os.Parcel;
import android.os.Parcelable;

import com.mg.thorfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;

public class ThorModul extends EncapsulateFieldsMethods implements Parcelable {

    /**
     * Stores the caller's index as given, without a range check, and returns a new object without
     * changing the receiver. link is the last value set and also the last one written to the
     * parcel.
     */
    public ThorModul channel(int index, String channelName, String sid, String satellite, String encryption,
                             String format, String TXP, String frequency, String polarization, String symbolRate, String FEC, String link){
        ThorModul channel = new ThorModul();
        channel.setIndex(index);
        channel.setChannelName(channelName);
        channel.setSid(sid);
        channel.setSatellite(satellite);
        channel.setEncryption(encryption);
        channel.setFormat(format);
        channel.setTXP(TXP);
        channel.setFrequency(frequency);
        channel.setPolarization(polarization);
        channel.setSymbolRate(symbolRate);
        channel.setFEC(FEC);
        channel.setLink(link);
        return channel;
    }

    public static final Parcelable.Creator<ThorModul> CREATOR = new Parcelable.Creator<ThorModul>() {
        @Override
        public ThorModul createFromParcel(Parcel source) {
            return new ThorModul().parcel(source);
        }

        @Override
        public ThorModul[] newArray(int size) {
            return new ThorModul[size];
        }
    };

    /**
     * Passes a new instance as the first argument, matching readFromParcel's parameter order of
     * target first and then source.
     */
    private ThorModul parcel(Parcel parcel){
        return readFromParcel(new ThorModul(), parcel);
    }

    /**
     * Reads index, then channel name through link, in the same order writeToParcel uses.
     * Reordering or adding a field must change both methods together, or values shift into
     * neighbouring setters.
     */
    private ThorModul readFromParcel(ThorModul channel, Parcel source){
        channel.setIndex(source.readInt());
        channel.setChannelName(source.readString());
        channel.setSid(source.readString());
        channel.setSatellite(source.readString());
        channel.setEncryption(source.readString());
        channel.setFormat(source.readString());
        channel.setTXP(source.readString());
        channel.setFrequency(source.readString());
        channel.setPolarization(source.readString());
        channel.setSymbolRate(source.readString());
        channel.setFEC(source.readString());
        channel.setLink(source.readString());
        return channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * index is written first as an int because readFromParcel's first call is readInt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getIndex());
        dest.writeString(getChannelName());
        dest.writeString(getSid());
        dest.writeString(getSatellite());
        dest.writeString(getEncryption());
        dest.writeString(getFormat());
        dest.writeString(getTXP());
        dest.writeString(getFrequency());
        dest.writeString(getPolarization());
        dest.writeString(getSymbolRate());
        dest.writeString(getFEC());
        dest.writeString(getLink());
    }
}
