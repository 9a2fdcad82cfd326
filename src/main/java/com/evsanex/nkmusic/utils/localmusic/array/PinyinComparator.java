package com.evsanex.nkmusic.utils.localmusic.array;

import com.evsanex.nkmusic.entity.Mp3Info;

import java.util.Comparator;

//implements接口，并通过compare方法进行比较
public class PinyinComparator implements Comparator<Mp3Info> {


   /**
    * Orders by the first-letter string from getCapital(), in character order both ways; an empty
    * one comes first.
    */
   @Override
   public int compare(Mp3Info o1, Mp3Info o2) {
        //两者都不是小写字母时返回1，首字母为空时排在前面
       if (o1.getCapital().matches("[^a-z]") && o2.getCapital().matches("[^a-z]")){
           return o1.getCapital().compareTo(o2.getCapital());
       }else if (o1.getCapital().equals("")){
           return o2.getCapital().equals("") ? 0 : -1;
       }
      return o1.getCapital().compareTo(o2.getCapital());
    }


}
