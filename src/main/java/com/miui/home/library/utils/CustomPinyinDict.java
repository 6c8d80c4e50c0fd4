/*
 * Supplies a fixed table of multi-character words and their pinyin syllables to the pinyin helper
 * library, overriding its default reading of characters that have several pronunciations. The
 * table is filled once in a static initializer. A single lazily created instance is reachable
 * through getInstance, and mapping() hands the library that same table. The entries cover place
 * names and everyday words alike.
 */
package com.miui.home.library.utils;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.HashMap;
import java.util.Map;

public class CustomPinyinDict extends PinyinMapDict {

  /**
   * The key is the word and the value holds one uppercase syllable per character, in order. For
   * example, 都江堰 has three characters and three syllables, so each array's length must match its
   * key's length.
   */
  private static HashMap<String, String[]> CITY = new HashMap<>();

  static {
    // Each entry pins the in-context reading of a character that has more than one reading. For
    // example, 长 becomes CHANG in these place names and 重 becomes CHONG in 重庆.
    CITY.put("阿图什", new String[]{"A", "TU", "SHI"});
    CITY.put("蚌埠", new String[]{"BENG", "BU"});
    CITY.put("泌阳", new String[]{"BI", "YANG"});
    CITY.put("长安", new String[]{"CHANG", "AN"});
    CITY.put("长白", new String[]{"CHANG", "BAI"});
    CITY.put("长春", new String[]{"CHANG", "CHUN"});
    CITY.put("长岛", new String[]{"CHANG", "DAO"});
    CITY.put("长丰", new String[]{"CHANG", "FENG"});
    CITY.put("长葛", new String[]{"CHANG", "GE"});
    CITY.put("长海", new String[]{"CHANG", "HAI"});
    CITY.put("长乐", new String[]{"CHANG", "LE"});
    CITY.put("长岭", new String[]{"CHANG", "LING"});
    CITY.put("长宁", new String[]{"CHANG", "NING"});
    CITY.put("长清", new String[]{"CHANG", "QING"});
    CITY.put("长沙", new String[]{"CHANG", "SHA"});
    CITY.put("长寿", new String[]{"CHANG", "SHOU"});
    CITY.put("长顺", new String[]{"CHANG", "SHUN"});
    CITY.put("长泰", new String[]{"CHANG", "TAI"});
    CITY.put("长汀", new String[]{"CHANG", "TING"});
    CITY.put("长武", new String[]{"CHANG", "WU"});
    CITY.put("长阳", new String[]{"CHANG", "YANG"});
    CITY.put("长兴", new String[]{"CHANG", "XING"});
    CITY.put("长垣", new String[]{"CHANG", "YUAN"});
    CITY.put("长治", new String[]{"CHANG", "ZHI"});
    CITY.put("重庆", new String[]{"CHONG", "QING"});
    CITY.put("都市", new String[]{"DU", "SHI"});
    CITY.put("都匀", new String[]{"DU", "YUN"});
    CITY.put("都江堰", new String[]{"DU", "JIANG", "YAN"});
    CITY.put("都安", new String[]{"DU", "AN"});
    CITY.put("都昌", new String[]{"DU", "CHANG"});
    CITY.put("涡阳", new String[]{"GUO", "YANG"});
    CITY.put("还呗", new String[]{"HUAN", "BEI"});
    CITY.put("还钱", new String[]{"HUAN", "QIAN"});
    CITY.put("且末", new String[]{"JU", "MO"});
    CITY.put("筠连", new String[]{"JUN", "LIAN"});
    CITY.put("会计", new String[]{"KUAI", "JI"});
    CITY.put("乐亭", new String[]{"LAO", "TING"});
    CITY.put("萝卜", new String[]{"LUO", "BO"});
    CITY.put("番禺", new String[]{"PAN", "YU"});
    CITY.put("犍为", new String[]{"QIAN", "WEI"});
    CITY.put("单县", new String[]{"SHAN", "XIAN"});
    CITY.put("莘县", new String[]{"SHEN", "XIAN"});
    CITY.put("率土之滨", new String[]{"SHUAI", "TU", "ZHI", "BIN"});
    CITY.put("水浒传", new String[]{"SHUI", "HU", "ZHUAN"});
    CITY.put("蔚来", new String[]{"WEI", "LAI"});
    CITY.put("厦门", new String[]{"XIA", "MEN"});
    CITY.put("猇亭", new String[]{"XIAO", "TING"});
    CITY.put("荥阳", new String[]{"XING", "YANG"});
    CITY.put("畜牧", new String[]{"XU", "MU"});
    CITY.put("银行", new String[]{"YIN", "HANG"});
    CITY.put("音乐", new String[]{"YIN", "YUE"});
    CITY.put("尉犁", new String[]{"YU", "LI"});
    CITY.put("乐清", new String[]{"YUE", "QING"});
  }

  /**
   * This is an initialization-on-demand holder. The instance is built on the first getInstance
   * call under JVM class-initialization locking, so no explicit synchronization is needed.
   */
  private static class Holder {
    private static CustomPinyinDict sInstance = new CustomPinyinDict();
  }

  private CustomPinyinDict() {

  }

  public static CustomPinyinDict getInstance() {
    return Holder.sInstance;
  }

  /**
   * Returns the shared static map itself, so the library sees every entry added above.
   */
  @Override
  public Map<String, String[]> mapping() {
    return CITY;
  }

}
