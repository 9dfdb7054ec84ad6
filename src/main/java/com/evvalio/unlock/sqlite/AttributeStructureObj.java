/*
 * Holds one key/value row of table tpad_funlocker_attrinfo: two text columns alongside the integer
 * id it inherits.
 */
package com.evvalio.unlock.sqlite;

import com.orm.sqlite.mapping.annotation.Column;
import com.orm.sqlite.mapping.annotation.Table;

//attrinfo表
@Table(name = "tpad_funlocker_attrinfo")
public class AttributeStructureObj extends BaseSuperObj {
	@Column(name = "Key")
    private String Key;
	@Column(name = "Value")
    private String Value;
	
	public String getKey() {
		return Key;
	}
	public String getValue() {
		return Value;
	}
	public void setKey(String key) {
		Key = key;
	}
	public void setValue(String value) {
		Value = value;
	}
	
	/**
	 * Prints the id, key and value for logging; a key or value that was never set appears as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "AttributeStructureObj [Id=" + Id 
				+ ",Key=" + Key + ",Value=" + Value 
				+ ",]";
	}
	
}
