package com.belnetro.shangpinhealth.doctor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebUtils {
	
	public static void openBrowser(Context context , String url){
		if (!Tools.isEmpty(url)) {
			if (!url.startsWith("http://")&&!url.startsWith("https://")) {
				url = "http://"+url;
			}
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			context.startActivity(intent);
		}
	}

}
