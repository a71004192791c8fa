package com.sydator.ldservice;

/** 自动生成的类 **/
public final class R {
	public static final class string {
		public static final int app_name=0x7f07007b;
	}
	public static final class drawable {
		public static final int ic_launcher=0x7f02011a;
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f0900a7;
		public static final int AppTheme=0x7f090185;
	}
}
