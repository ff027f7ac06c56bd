/*
 * Intent extra keys and list-mode values; FAVOURITE_LIST limits navigation to favourites.
 */
package com.belvetix.MothersDayQuotes.interfaces;

public interface Extras {

    String DATA = "id";
    String SELECTION = "from";
    int ALL_LIST = 0;
    int FAVOURITE_LIST = 1;

}
