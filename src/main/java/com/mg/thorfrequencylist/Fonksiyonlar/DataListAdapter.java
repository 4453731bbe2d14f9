/*
 * Feeds a RecyclerView with a mix of channel rows and native ad rows. Every ninth position after
 * zero is an ad slot, and every other position is mapped back to a data index before binding. The
 * constructor fixes the data list, a source name that picks one of four loaders, a display mode
 * and the click listener. onCreateViewHolder inflates the ad or channel layout by view type.
 * onBindViewHolder then either asks AdmobClass for a native ad or passes the data index to the
 * chosen loader, which fills in the name, a transmission line and a format icon.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;
import com.mg.thorfrequencylist.Moduller.LyngSatModul;
import com.mg.thorfrequencylist.R;

import java.util.List;

public class DataListAdapter<K extends EncapsulateFieldsMethods> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<K> mModul;
    /**
     * These view type codes are returned by getItemViewType, and onCreateViewHolder compares
     * against NATIVE_ADS_TYPE to choose a layout.
     */
    private static int CH_LIST_TYPE=0;
    private static int NATIVE_ADS_TYPE=1;
    private int mAdCount=0;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdmobClass admob=new AdmobClass();
    /**
     * Picks the loader in onBindViewHolder. Only "flysat", "thor", "kingofsat" and "lyngsat" bind
     * anything, matched case-sensitively; any other value leaves the row's views as they were.
     */
    private String mMethod;
    /**
     * 0 adds the satellite as a second line under the transmission values, 1 leaves it out, and
     * any other value sets the lower text to an empty string.
     */
    private int mType;
    /**
     * The list is stored as given, and mAdCount is computed only here, from the size at
     * construction. An empty list gives (0 - 1) / 8, which Java truncates to 0, so getItemCount
     * returns 0.
     */
    public DataListAdapter(List<K> mModel, String mInput, int mTypeInput, AdapterView.OnItemClickListener mOnItemClickListener) {
        mModul=mModel;
        mMethod=mInput;
        mType =mTypeInput;
        // One ad per eight items after the first, so that every ninth position holds one: 25
        // items give 3 ads (positions 9, 18, 27), and 8 items give none.
        mAdCount=(mModel.size()-1)/8;
        this.mOnItemClickListener=mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts rows plus ad slots, e.g. 25 + 3 = 28.
        return mModul.size()+mAdCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 9, 18, 27... are ads; mAdCount covers each of them, at every layout.
        if(position%9==0 && position!=0){
            return  NATIVE_ADS_TYPE;
        }
        return CH_LIST_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==NATIVE_ADS_TYPE){
            Log.e("Native", "onCreateViewHolder: "+viewType );
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_native_small, parent, false);
            return new NativeViewHolder(view);
        }
        else {
            Log.e("Ch", "onCreateViewHolder: "+viewType );
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_two,parent,false);
            return new ChViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the branch, so it relies on onCreateViewHolder pairing
        // NATIVE_ADS_TYPE with NativeViewHolder.
        if (holder instanceof DataListAdapter.NativeViewHolder){
            Log.e("Cast", "onBindViewHolder: "+position );
            NativeViewHolder nvh = (NativeViewHolder) holder;
            // newNativeAds is called every time an ad row is bound, including rebinds after
            // scrolling.
            admob.newNativeAds(nvh.templateView,nvh.itemView);
       }
        else {

            // Maps a list position back to a data index by removing one slot per nine positions:
            // position 25 gives 25 - 2 = 23.
            int mFilterPosition  = position - (position / 9);

            DataListAdapter.ChViewHolder cvh=(DataListAdapter.ChViewHolder)holder;
            // The loaders receive the data index, not the list position. All of them except the
            // thor loader cast the item to a source module class, so the list must hold that class
            // for the chosen method or the cast throws ClassCastException.
            switch (mMethod) {
                case "flysat":
                    loadDataToFlySat(mFilterPosition,cvh);
                    break;
                case "thor":
                    loadDataToThor(mFilterPosition, cvh);
                    break;
                case "kingofsat":
                    loadDataToKingOfSat(mFilterPosition, cvh);
                    break;
                case "lyngsat":
                    loadDataToLyngSat(mFilterPosition, cvh);

                    break;
            }
        }
    }

    /**
     * Transmission text comes straight from the item, with the ' GHz' and ' Msym/s' suffixes
     * removed, so a frequency '10.7 GHz' shows as '10.7'. getFormat is compared
     * case-insensitively: MPEG-2 gives sd, MPEG-4 gives hq, audio gives radio, and anything else
     * gives television.
     */
    private void loadDataToThor(int position, DataListAdapter.ChViewHolder cvh) {
         K mKList=mModul.get(position);
        // Names may hold an escaped ampersand, so "&amp;" is turned back into "&" before display.
        String mChName=mKList.getChannelName().replace("&amp;", "&");
        cvh.tvUpText.setText(mChName);
        String mTxtValue="";
        switch (mType) {
            case 0:
                mTxtValue=mKList.getFrequency().replace(" GHz","")+" "+mKList.getPolarization()+" "+mKList.getSymbolRate().replace(" Msym/s", "")+" "+mKList.getFEC()+"\n"+mKList.getSatellite();
                break;

            case 1:
                mTxtValue=mKList.getFrequency().replace(" GHz","")+" "+mKList.getPolarization()+" "+mKList.getSymbolRate().replace(" Msym/s", "")+" "+mKList.getFEC();
                break;
        }
        cvh.tvDownText.setText(mTxtValue);
        if (mKList.getFormat().equalsIgnoreCase("MPEG-2"))
            cvh.ivLogo.setImageResource(R.mipmap.sd);

        else if (mKList.getFormat().equalsIgnoreCase("MPEG-4"))
            cvh.ivLogo.setImageResource(R.mipmap.hq);

        else if (mKList.getFormat().equalsIgnoreCase("audio"))
            cvh.ivLogo.setImageResource(R.mipmap.radio);

        else
            cvh.ivLogo.setImageResource(R.mipmap.television);
    }

    private void loadDataToKingOfSat(int position, DataListAdapter.ChViewHolder cvh) {
         K mKList=mModul.get(position);
        String mChName=mKList.getChannelName().replace("&amp;", "&");
        cvh.tvUpText.setText(mChName);
        // Frequency, polarization, symbol rate, FEC and satellite come from the object getFreq
        // returns for this item, while the name and icon use the item itself.
        KingOfSatModul mMlist=new CallMethod<>().km.getFreq((KingOfSatModul) mKList);
        String mTxtValue="";
        switch (mType) {
            case 0:
                mTxtValue=mMlist.getFrequency()+" "+mMlist.getPolarization()+" "+mMlist.getSymbolRate()+" "+mMlist.getFEC()+"\n"+mMlist.getSatellite();
                break;
            case 1:
                mTxtValue=mMlist.getFrequency()+" "+mMlist.getPolarization()+" "+mMlist.getSymbolRate()+" "+mMlist.getFEC();
                break;
        }
        cvh.tvDownText.setText(mTxtValue);
        // Each flag is true when the field has at least one digit anywhere, so 'PID 512' counts as
        // present and a field with no digits does not.
        boolean mSId = mKList.getSid().matches(".*[0-9].*");
        boolean mVPId=mKList.getV_pid().matches(".*[0-9].*");
        boolean mAPid = mKList.getA_pid().matches(".*[0-9].*");
        // SD/HD/UHD/3D
        if (mVPId) {
            // These are separate ifs, not else-ifs, so the last test that matches sets the icon. A
            // 'High Definition' type whose video PID contains 'H.265' ends up as uhd, and any type
            // containing '3DTV' ends up as uc3d. A type that matches none of the four tests sets
            // no icon in this branch.
            if ("".equalsIgnoreCase(mKList.getType())) {
                cvh.ivLogo.setImageResource(R.mipmap.sd);
            }
            if ("High Definition".equalsIgnoreCase(mKList.getType())) {
                cvh.ivLogo.setImageResource(R.mipmap.hd);
            }
            if ("Ultra HD".equalsIgnoreCase(mKList.getType()) || mKList.getV_pid().contains("H.265")) {
                cvh.ivLogo.setImageResource(R.mipmap.uhd);
            }
            if (mKList.getType().contains("3DTV")) {
                cvh.ivLogo.setImageResource(R.mipmap.uc3d);
            }
        } else if (mAPid) {
            // RADIO ICON
            cvh.ivLogo.setImageResource(R.mipmap.radio);
        } else if (mSId) {
            // DATA
            cvh.ivLogo.setImageResource(R.mipmap.data);
        } else {
            cvh.ivLogo.setImageResource(R.mipmap.television);
        }
    }

    private void loadDataToLyngSat(final int position,DataListAdapter.ChViewHolder cvh) {
        K mKList=mModul.get(position);
        String mChName =mKList.getChannelName().replace("&amp;", "&");
        cvh.tvUpText.setText(mChName);
        // As in the other loaders, the transmission fields come from getFreq's result, here
        // obtained from a new LyngSatMethod.
        LyngSatModul mMList = new LyngSatMethod().getFreq((LyngSatModul)mKList);
        String mTxtValue="";
        switch (mType) {
            case 0:
                mTxtValue=mMList.getFrequency()+" "+mMList.getPolarization()+" "+mMList.getSymbolRate()+" "+mMList.getFEC()+"\n"+mMList.getSatellite();
                break;
            case 1:
                mTxtValue=mMList.getFrequency()+" "+mMList.getPolarization()+" "+mMList.getSymbolRate()+" "+mMList.getFEC();
                break;
        }
        cvh.tvDownText.setText(mTxtValue);
        // Service type 'radio', in any case, is checked before the type switch, so a radio entry
        // never gets a video icon. The switch itself is case-sensitive, and any unlisted type
        // falls to texture.
        if (mKList.getServiceType().equalsIgnoreCase("radio")) {
            cvh.ivLogo.setImageResource(R.mipmap.radio);
        } else {
            switch (mKList.getType()) {
                case "SD":
                    cvh.ivLogo.setImageResource(R.mipmap.sd);
                    break;
                case "HQ":
                    if (mKList.getResolution().contains("3D"))
                        cvh.ivLogo.setImageResource(R.mipmap.uc3d);
                    else if (mKList.getResolution().contains("UHD"))
                        cvh.ivLogo.setImageResource(R.mipmap.uhd);
                    else
                        cvh.ivLogo.setImageResource(R.mipmap.hd);
                    break;
                //## FEED ##
                case "Feed":
                    cvh.ivLogo.setImageResource(R.mipmap.television);
                    break;
                //## ANALOG ##
                case "Analog":
                    cvh.ivLogo.setImageResource(R.mipmap.test);
                    break;
                //## INTERNET ##
                case "Internet":
                    cvh.ivLogo.setImageResource(R.mipmap.interactive);
                    break;
                case "ALL":
                    // 3D is tested first, so '3D UHD' gives uc3d. UHD comes before HD because
                    // 'UHD' contains 'HD'; if HD were tested first, a resolution 'UHD' would get
                    // the hd icon.
                    if (mKList.getResolution().contains("3D"))
                        cvh.ivLogo.setImageResource(R.mipmap.uc3d);
                    else if (mKList.getResolution().contains("UHD"))
                        cvh.ivLogo.setImageResource(R.mipmap.uhd);
                    else if (mKList.getResolution().contains("HD"))
                        cvh.ivLogo.setImageResource(R.mipmap.hd);
                    else
                        cvh.ivLogo.setImageResource(R.mipmap.sd);
                    break;
                default:
                    cvh.ivLogo.setImageResource(R.mipmap.texture);
                    break;
            }
        }
    }

    private void loadDataToFlySat(int position,DataListAdapter.ChViewHolder cvh) {
        K mKList=mModul.get(position);
        String mChName=mKList.getChannelName().replace("&amp;", "&");
        cvh.tvUpText.setText(mChName);
        FlySatModul mMList =new FlySatMethod().getFreq((FlySatModul) mKList);
        String mTxtValue="";
        switch (mType) {
            case 0:
                mTxtValue=mMList.getFrequency()+" "+mMList.getPolarization()+" "+mMList.getSymbolRate()+" "+mMList.getFEC()+"\n"+mMList.getSatellite();
                break;
            case 1:
                mTxtValue=mMList.getFrequency()+" "+mMList.getPolarization()+" "+mMList.getSymbolRate()+" "+mMList.getFEC();
                break;
        }
        cvh.tvDownText.setText(mTxtValue);
        // The raw name, not the unescaped one, is searched for '-R-', and a match gives the radio
        // icon before the type is looked at.
        if (mKList.getChannelName().contains("-R-")) {
            cvh.ivLogo.setImageResource(R.mipmap.radio);
        } else {
            switch (mKList.getType()) {
                case "Feed":
                    cvh.ivLogo.setImageResource(R.mipmap.television);
                    break;
                case "Data":
                    cvh.ivLogo.setImageResource(R.mipmap.data);
                    break;
                case "Test":
                    cvh.ivLogo.setImageResource(R.mipmap.test);
                    break;
                case "Null":
                    cvh.ivLogo.setImageResource(R.mipmap.texture);
                    break;
                // Any type other than the four listed, including ordinary TV rows, gets its icon
                // from flysat_tv_res.
                default:
                    flysat_tv_res(mKList,cvh);
                    break;
            }
        }
    }

    /**
     * Resolution is tested before getType2, and within each the more specific text comes first:
     * 'UHD' before 'HD', and 'HD/UHD' before the codec names. For example, an empty resolution
     * with type2 'HD/UHD MPEG-4' gives hq, because the 'HD/UHD' test is reached before the
     * 'MPEG-4' one. When nothing matches, texture is set.
     */
    private void flysat_tv_res(K mKList,DataListAdapter.ChViewHolder cvh) {
        if (mKList.getResolution().contains("3D"))
            cvh.ivLogo.setImageResource(R.mipmap.uc3d);
        else if (mKList.getResolution().contains("UHD") || mKList.getResolution().contains("HEVC"))
            cvh.ivLogo.setImageResource(R.mipmap.uhd);
        else if (mKList.getResolution().contains("HD") || mKList.getResolution().contains("MPEG-4"))
            cvh.ivLogo.setImageResource(R.mipmap.hd);
        else if(mKList.getType2().contains("HD/UHD"))
            cvh.ivLogo.setImageResource(R.mipmap.hq);
        else if (mKList.getType2().contains("SD") || mKList.getType2().contains("MPEG-2"))
            cvh.ivLogo.setImageResource(R.mipmap.sd);
        else if (mKList.getType2().contains("HEVC"))
            cvh.ivLogo.setImageResource(R.mipmap.uhd);
        else if (mKList.getType2().contains("MPEG-4"))
            cvh.ivLogo.setImageResource(R.mipmap.hd);
        else
            cvh.ivLogo.setImageResource(R.mipmap.texture);
    }


    /**
     * This is an inner class, not a static one, so onClick can reach the adapter's listener. The
     * card and its three child views all report the same click.
     */
    public class ChViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        private ImageView ivLogo;
        private TextView tvUpText,tvDownText;
        ChViewHolder(View itemView) {
            super(itemView);
            CardView cardView=itemView.findViewById(R.id.cardview);
            ivLogo=cardView.findViewById(R.id.ivlogo) ;
            tvUpText=cardView.findViewById(R.id.tvUpText);
            tvDownText=cardView.findViewById(R.id.tvDownText);
            cardView.setOnClickListener(this);
            ivLogo.setOnClickListener(this);
            tvUpText.setOnClickListener(this);
            tvDownText.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // The parent argument is null, and the position is getAdapterPosition(), which counts
            // ad slots. The row at position 25 holds data item 23, but the listener receives 25.
            mOnItemClickListener.onItemClick(null, itemView, getAdapterPosition(), itemView.getId());
        }
    }
    /**
     * Static because it needs no adapter state; it only looks up the ad template inside the card
     * for onBindViewHolder.
     */
    public static class NativeViewHolder extends RecyclerView.ViewHolder {
        private TemplateView templateView;
        NativeViewHolder(View itemView) {
            super(itemView);
            CardView cardView = itemView.findViewById(R.id.cardview);
            templateView = cardView.findViewById(R.id.my_template);
        }
    }
}
