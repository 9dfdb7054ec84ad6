/*
 * Plain holder for three string values, a current id and preset and install flags, each read and
 * written only through its own getter and setter, with no checks or defaults.
 */
package com.evvalio.unlock.autodecode;

public class XMLCurrent {
  private String current_id;
  private String preset_flag;
  private String install_flag;

  public String getCurrent_id() {
    return this.current_id;
  }

  public void setCurrent_id(String current_id)
  {
    this.current_id = current_id;
  }

  public String getInstall_flag()
  {
    return this.install_flag;
  }

  public void setInstall_flag(String install_flag)
  {
    this.install_flag = install_flag;
  }

  public String getPreset_flag()
  {
    return this.preset_flag;
  }

  public void setPreset_flag(String preset_flag)
  {
    this.preset_flag = preset_flag;
  }
}
