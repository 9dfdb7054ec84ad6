/*
 * The kinds of contact fields, from name and phone through dates to custom Android data.
 */
package com.lenovo.anyshare;

public enum ContactDataType
{
  NAME,  PHONE,  EMAIL,  POSTAL_ADDRESS,  ORGANIZATION,  IM,  PHOTO,  WEBSITE,  SIP,  NICKNAME,  NOTE,  BIRTHDAY,  ANNIVERSARY,  ANDROID_CUSTOM;
  
  private ContactDataType() {}
}
