package com.example.androidtest1;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int touming = 2131296257;
	}

	public static final class drawable {
		public static final int splashbg = 2130837526;
	}

	public static final class id {
		public static final int container = 2131689501;
		public static final int fetchAd = 2131689500;
		public static final int splash_ad_container = 2131689499;
		public static final int your_content = 2131689498;
	}

	public static final class layout {
		public static final int splashad = 2130903048;
		public static final int webview_layout = 2130903049;
	}

	public static final class string {
		public static final int APPID = 2131492877;
		public static final int APP_KEY = 2131492883;
		public static final int APP_TOKEN = 2131492882;
		public static final int BannerID = 2131492878;
		public static final int InsertADID = 2131492879;
		public static final int SPLASH_POS_ID = 2131492880;
		public static final int VIDEO_POS_ID = 2131492881;
	}

	public static final class style {
		public static final int ActivityFullScreenTheme = 2131558404;
		public static final int AppTheme = 2131165184;
	}

	public static final class xml {
		public static final int file_paths = 2131034113;
	}
}
