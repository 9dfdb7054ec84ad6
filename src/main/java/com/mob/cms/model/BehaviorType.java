/*
 * Kinds of behavior record, each with a fixed integer code from 0 to 3 that getValue returns.
 */
package com.mob.cms.model;

/** CMS客户端行为记录类型 */
public enum BehaviorType {

	/**普通行为*/
	COMMON(0),
	/**读取行为**/
	READ(1),
	/**评论行为**/
	COMMENT(2),
	/**点赞行为**/
	PRAISE(3),
	;
	
	private int value;
    
    BehaviorType(int value) {
       this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
