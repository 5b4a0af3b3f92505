/*
 * Picks where saved images go. The default is DCIM with folder "SquarePic"; if a Pictures/InstaBox
 * or Pictures/SquarePic folder already exists, the location switches to PICTURESAPPDIR with that
 * folder name.
 */
package com.seltezo.funnycamera.activity;

import android.os.Environment;

import java.io.File;

public class SaveFolderResolver {
	org.cyvirix.lib.a.b.a.b_2 saveLocation = org.cyvirix.lib.a.b.a.b_2.DCIM;
	String folderName = "SquarePic";
	public SaveFolderResolver() {
		String instaboxPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/InstaBox";
		File instabox = new File(instaboxPath);
		if(instabox.exists()) {
			folderName = "InstaBox";
			saveLocation = org.cyvirix.lib.a.b.a.b_2.PICTURESAPPDIR;
		}
		
		String squarePicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/SquarePic";
		File squarePic = new File(squarePicPath);
		// This check runs after the InstaBox one, so it wins when both folders exist. For example,
		// both present gives "SquarePic", and only InstaBox present gives "InstaBox".
		if(squarePic.exists()) {
			folderName = "SquarePic";
			saveLocation = org.cyvirix.lib.a.b.a.b_2.PICTURESAPPDIR;
		}
	}
	
	public org.cyvirix.lib.a.b.a.b_2 getSaveLocation() {
		return saveLocation;
	}
	
	public String getFolderName() {
		return folderName;
	}
}
