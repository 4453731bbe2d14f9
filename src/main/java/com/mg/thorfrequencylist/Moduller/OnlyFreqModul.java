/*
 * Carries a bare tuning tuple of frequency, polarization, symbol rate and FEC, built by modul on a
 * new instance, and makes it Parcelable. writeToParcel writes the four strings and then
 * onlyFreqList as a typed list of the same type. readFromParcel reads them back in that order
 * through CREATOR, so each nested element is rebuilt by the same path.
 */
package com.mg.thorfrequencylist.Moduller;

import android.os.Parcel;
import android.os.Parcelable;

import com.mg.thorfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;

import java.util.ArrayList;
import java.util.List;

public class OnlyFreqModul extends EncapsulateFieldsMethods implements Parcelable {

    /**
     * Starts empty, so a freshly built instance writes a typed list of zero elements after its
     * four strings.
     */
    private List<OnlyFreqModul> onlyFreqList = new ArrayList<>();

    public OnlyFreqModul modul(String frequency, String polarization, String symbolRate, String fec){
        OnlyFreqModul currentItem = new OnlyFreqModul();
        currentItem.setFrequency(frequency);
        currentItem.setPolarization(polarization);
        currentItem.setSymbolRate(symbolRate);
        currentItem.setFEC(fec);
        return currentItem;
    }

    public static final Parcelable.Creator<OnlyFreqModul> CREATOR = new Parcelable.Creator<OnlyFreqModul>() {
        @Override
        public OnlyFreqModul createFromParcel(Parcel source) {
            return new OnlyFreqModul().parce(source);
        }

        @Override
        public OnlyFreqModul[] newArray(int size) {
            return new OnlyFreqModul[size];
        }
    };

    /**
     * Reads into a new instance rather than the receiver; being protected, it can also be reached
     * from subclasses.
     */
    protected OnlyFreqModul parce(Parcel parcel){
        return readFromParcel(parcel, new OnlyFreqModul());
    }

    /**
     * The four strings must be read before the typed list, matching the order writeToParcel uses.
     */
    private OnlyFreqModul readFromParcel(Parcel source, OnlyFreqModul currentItem){
        currentItem.setFrequency(source.readString());
        currentItem.setPolarization(source.readString());
        currentItem.setSymbolRate(source.readString());
        currentItem.setFEC(source.readString());
        source.readTypedList(onlyFreqList, CREATOR);
        return currentItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getFrequency());
        dest.writeString(getPolarization());
        dest.writeString(getSymbolRate());
        dest.writeString(getFEC());
        dest.writeTypedList(onlyFreqList);
    }
}
