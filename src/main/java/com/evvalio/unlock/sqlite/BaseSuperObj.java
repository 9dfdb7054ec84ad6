/*
 * Shared integer id column, annotated as the key, that both table classes inherit and print.
 */
package com.evvalio.unlock.sqlite;

import com.orm.sqlite.mapping.annotation.Column;
import com.orm.sqlite.mapping.annotation.Id;

public abstract class BaseSuperObj {
	
	@Column(name= "id")
    @Id
    public int Id;
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	
}
