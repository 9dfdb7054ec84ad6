/*
 * Holds one attribute as a key string and a value string, both null until set, with plain getters
 * and setters.
 */
package com.evvalio.unlock.mysqlite;

public class ClientAtrStruct {
	
	//属性名
	private String  atr_key 	  = null;
	
	//属性值
	private String  atr_value     = null;
	
	//获得属性名
	public String getAtrKey(){return atr_key;}
		
	//获得属性值
	public String getAtrValue(){return atr_value;}
		
	//设置属性名
	public void setAtrKey(String atr_key){
		this.atr_key = atr_key;
	}
		
	//设置属性值
	public void setAtrValue(String atr_value){
		this.atr_value = atr_value;
	}

}
