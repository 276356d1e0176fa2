/*
 * Turns idiom beans into a list of string-keyed maps, one per bean in input order, copying id,
 * idiom, meaning and favourite flag and adding an icon resource under "img".
 */
package com.jaldeto.french.util;

import com.jaldeto.french.R;
import com.jaldeto.french.bean.IdiomBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IdiomUtil {

    public static List<HashMap<String, Object>> makeIdiomListData(List<IdiomBean> wordList) {
        List<HashMap<String, Object>> wordListData = new ArrayList<HashMap<String, Object>>();
        for (IdiomBean idiomBean : wordList) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", idiomBean.getId());
            map.put("idiom", idiomBean.getIdiom());
            map.put("meaning", idiomBean.getMeaning());
            map.put("isFavorite", idiomBean.getIsFavorite());
            // A favourite flag of 0 picks the add-to-favourites icon; any other value, such as 1,
            // picks the favourite icon.
            if(idiomBean.getIsFavorite() == 0) {
                map.put("img", R.drawable.favorite_add);
            }else{
                map.put("img", R.drawable.favorite);
            }
            wordListData.add(map);
        }

        return wordListData;
    }

}
