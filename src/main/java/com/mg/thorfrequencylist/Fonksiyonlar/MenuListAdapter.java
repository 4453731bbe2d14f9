/*
 * Fills a RecyclerView of menu cards, each showing one item's image resource and title from the
 * row_layout layout. The adapter keeps the caller's list by reference and reads its size and items
 * each time it binds, and every item must be a ListModul.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;

import java.util.List;

public class MenuListAdapter<T extends EncapsulateFieldsMethods> extends RecyclerView.Adapter<MenuListAdapter.MyViewHolder> {
    /**
     * The list is stored, not copied, so the caller's later changes are seen once the adapter is
     * notified.
     */
    private List<T> lm;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;

        MyViewHolder(View itemView) {
            super(itemView);
            // The icon and title are looked up inside the card view with id cardview, so
            // row_layout must nest both inside it.
            CardView cv = itemView.findViewById(R.id.cardview);
            iv = cv.findViewById(R.id.ivlogo);
            tv = cv.findViewById(R.id.tvTitle);
        }
    }

    public MenuListAdapter(List<T> lm){
        this.lm = lm;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // The cast requires every element to be a ListModul, whatever T is declared as.
        ListModul temp = (ListModul) lm.get(i);

        myViewHolder.iv.setImageResource(temp.getImg());
        myViewHolder.tv.setText(temp.getTitle());

    }

    @Override
    public int getItemCount() {
        return lm.size();
    }

}
