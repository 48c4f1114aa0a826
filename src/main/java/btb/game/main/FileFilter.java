/*
 * Accepts file names ending in any of a copied set of suffixes.
 */
package btb.game.main;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FilenameFilter;

public class FileFilter implements FilenameFilter{

	private String[] strFilter = null; 
	
	public FileFilter(String[] _strFilter){
		strFilter = new String[_strFilter.length];
		System.arraycopy(_strFilter, 0, strFilter, 0, _strFilter.length);
	}
	
	@SuppressLint("DefaultLocale") @Override
	public boolean accept(File dir, String filename) {
		boolean bReturn = false;
		// Only the name is lowercased, so suffixes must be lowercase: "A.AMR" matches ".amr" but
		// not ".AMR", and an empty suffix list rejects every name.
		String strtmp = filename.toLowerCase();
		for(String str : strFilter){
			if(strtmp.endsWith(str)){
				bReturn = true;
				break;
			}
		}
		return bReturn;
	}

}
