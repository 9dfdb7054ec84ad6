/*
 * Holds one entry of a .ux file's appended-file table: its byte length and relative name.
 */
package com.evvalio.unlock.autodecode;

class ExternalFile {
	long fileSize;
	String fileName;
	
	
	
	public ExternalFile(long fileSize,String fileName) {
		super();
		this.fileName = fileName;
		this.fileSize = fileSize;
	}

	@Override
	public String toString() {
		return String.format("fileName[%s] , fileSize[%s]", fileName,fileSize);
	}
	
	
}
