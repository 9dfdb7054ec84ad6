/*
 * Hashes a string's default-charset bytes with MD5 and returns the 32-character lowercase hex
 * digest, or null if MD5 is unavailable.
 */
package com.gallevel.funnavi.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	private static String _Md5(String str){
		String _md5 = null ;
    	try {
    	    // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
    	    MessageDigest md = MessageDigest.getInstance("MD5");
    	    // 计算后获得字节数组
    	    md.update(str.getBytes());
    	    byte[] buff = md.digest();
    	   	StringBuffer md5 = new StringBuffer("");
    	    for (int i = 0; i < buff.length; i++) {
    	    	// Bytes are signed, so -3 becomes 253 ("fd"); values below 16 get a leading zero,
    	    	// so 5 becomes "05".
    	    	int tmp = buff[i];
    	    	if(tmp < 0)
    	    		tmp = tmp + 256 ;
    	    	if(tmp < 16)
    	    		md5.append("0") ;
    	    	md5.append(Integer.toHexString(tmp)) ;
    	    }
    	 	_md5 = md5.toString() ;
    	} catch (NoSuchAlgorithmException e) {
    	    e.printStackTrace();
    	}
    	return _md5 ;
	}
	public static String getMD5(String str){
		return MD5._Md5(str) ;
	}
}
