/*
 * Converts between bytes and standard Base64 text with '=' padding. Encoding packs three bytes
 * into four six-bit values, then maps each value to a character; decoding reverses both steps. The
 * String overloads use the platform default charset.
 */
package com.gallevel.funnavi.util;

public class Base64 {

	 private Base64(){ }
	 public static final byte[] decode(String s) {
			 return s == null ? null : decode(s.getBytes());
	  	}
	 public final static byte[] decode(byte[] base64Data)  {   
		 	// Output length is the character count, less trailing '=', less one per four-character
		 	// group: "TWE=" gives 4-1-1 = 2 bytes. The array must not be empty.
		 	int times=base64Data.length;
		 	for(int j=base64Data.length-1;base64Data[j]=='=';j--)
		     	times--;
		     byte[] originalData=new byte[(times)-(base64Data.length/4)];
		     // Rewrites the caller's array in place as six-bit values: 'A'-'Z' become 0-25,
		     // 'a'-'z' 26-51, '0'-'9' 52-61 ('0' is 48, plus 4 gives 52), '+' 62, '/' 63 and '='
		     // 0.
		     for(int i=0 ;i <base64Data.length;i++){
		      if(base64Data[i]=='=')  {
		       base64Data[i]=0;
		      }
		      else if (base64Data[i]=='/')
		      {
		       base64Data[i]=63;
		      }
		      else if(base64Data[i]=='+')
		      {
		       base64Data[i]=62;
		      }
		      
		      else if(base64Data[i]>=48&&base64Data[i]<=57)
		      {
		       base64Data[i]+=4;
		      }
		      
		      else if(base64Data[i]>=97&&base64Data[i]<=122)
		      {
		       base64Data[i]-=71;
		      }
		      
		      else if(base64Data[i]>=65&&base64Data[i]<=90)
		      {
		       base64Data[i]-=65;
		      }
		     }
		     int i = 0, k = 0;
		     for (; i < originalData.length-2;i+= 3,k+=4)
		     {    
		      originalData[i] = (byte) (   ((base64Data[k] <<2) &255 )|(  (base64Data[k+1]>>>4) &3 ));
		      originalData[i+1] =(byte) (  ((base64Data[k+1]) << 4&255 )|(   (base64Data[k+2]>>>2)&15));
		      originalData[i+2] =  (byte) ( ((base64Data[k+2]) << 6&255) |((base64Data[k+3])&63)  );

		     }
		     if(i<originalData.length)
		     originalData[i]=(byte) (  ((base64Data[k])<<2&255) |( (base64Data[k+1]>>>4) &3  ));
		     i++;
		     if(i<originalData.length)
		     originalData[i]=(byte) (  ((base64Data[k+1])<<4&255) |( (base64Data[k+2]>>>2) &15));
		     return originalData;
		    }
	 public final static String encode(String s){
		 return encode(s.getBytes());
	 }
	 public final static String encode(byte[] data)  {    
 		 int i,k;
 		 if(data!=null)  
 		 {
 		     byte[] temp=new byte[data.length+2];
 		     System.arraycopy(data, 0, temp, 0, data.length);
 		     // temp is the data plus two zero bytes, so reading k+1 and k+2 stays in bounds; the
 		     // output holds (length+2)/3*4 characters, e.g. 4 for 1 to 3 bytes.
 		     byte[] encodedData=new byte[temp.length/3*4];
 		     for(k=0; k<data.length;k+=3){
 		      encodedData[k*4/3]=(byte) (   (temp[k]>>>2) & 63);
 		      encodedData[k*4/3+1]=(byte)(  ((temp[k]<<4) &63) |(  (temp[k+1]>>>4) &15 ));
 		      encodedData[k*4/3+2]=(byte)(  ((temp[k+1]<<2) &63) |(  (temp[k+2]>>>6) &3 ));
 		      encodedData[k*4/3+3]=(byte)(  temp[k+2] &63);

 		     }
 		      
 		     for(i=0; i< encodedData.length;i++) 
 		     {
 		     if(encodedData[i]<26)
 		     encodedData[i]+=65;
 		     else if (encodedData[i]<52)
 		     encodedData[i]=(byte) (65+encodedData[i]-26+6);
 		     else if(encodedData[i]<62)
 		     encodedData[i]=(byte) (48+encodedData[i]-52);
 		     else if (encodedData[i]<63)
 		     encodedData[i]=43;
 		     else 
 		     encodedData[i]=47;
 		     }
 		     // Slots above length*4/3 become '=': 1 byte gives 1, so slots 3 and 2 are padded; 2
 		     // bytes give 2, padding only slot 3; 3 bytes give 4, so nothing is padded.
 		     for(i=encodedData.length-1; i> data.length*4/3;i--)
 		     encodedData[i]=61;
 		      return new String(encodedData);
 		 }
	 	return null;
	   }
}
