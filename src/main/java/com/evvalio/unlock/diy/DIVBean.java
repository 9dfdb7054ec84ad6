/*
 * The paths of one DIY product, as DiyMaker builds them: the product folder, the camera output
 * file, the composed picture, the preview and the copy of the user's photo.
 */
package com.evvalio.unlock.diy;

public class DIVBean {
	private final String prouductDir;
	private final String photo_save_path;
	private final String diyPicturePath;
	private final String diyPreviewPath;
	private final String diy_user_image_path;

	public DIVBean(String prouductDir, String photo_save_path, String diyPicturePath,
			String diyPreviewPath, String diy_user_image_path) {
		this.prouductDir = prouductDir;
		this.photo_save_path = photo_save_path;
		this.diyPicturePath = diyPicturePath;
		this.diyPreviewPath = diyPreviewPath;
		this.diy_user_image_path = diy_user_image_path;
	}

	public String getProuductDir() {
		return prouductDir;
	}

	public String getPhoto_save_path() {
		return photo_save_path;
	}

	public String getDiyPicturePath() {
		return diyPicturePath;
	}

	public String getDiyPreviewPath() {
		return diyPreviewPath;
	}

	public String getDiy_user_image_path() {
		return diy_user_image_path;
	}
}
