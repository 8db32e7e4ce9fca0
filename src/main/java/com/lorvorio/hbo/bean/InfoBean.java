/*
 * Holds one key/value row for a multi-item RecyclerView adapter. getItemType, from the
 * MultiItemEntity interface, tells the adapter whether the row is content or a footer.
 */
package com.lorvorio.hbo.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InfoBean implements MultiItemEntity {

  public static final int TYPE_CONTENT = 1;
  public static final int TYPE_FOOT = 2;
  /**
   * Starts as TYPE_CONTENT, so only the three-argument constructor or setItemType can make a
   * footer. Neither checks the value against the two constants.
   */
  private int itemType = TYPE_CONTENT;
  private String key;
  private String value;

  public InfoBean(String key,String contents) {
      this.key = key;
      this.value = contents;
  }
  public InfoBean(int itype , String key, String contents) {
    this.itemType = itype;
    this.key = key;
    this.value = contents;
  }

  public InfoBean() {
  }

  public InfoBean(String key) {
    this.key = key;
  }


  @Override
  public int getItemType() {
    return itemType;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
