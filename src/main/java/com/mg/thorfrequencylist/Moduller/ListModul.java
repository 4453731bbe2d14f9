/*
 * Builds menu entries that pair a title string with an int image value; menu stores both on a new
 * instance through inherited setters.
 */
package com.mg.thorfrequencylist.Moduller;

import com.mg.thorfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;

public class ListModul extends EncapsulateFieldsMethods {

    public ListModul menu(String title, int img){
        ListModul currentItem = new ListModul();
        currentItem.setTitle(title);
        currentItem.setImg(img);
        return currentItem;
    }

}
