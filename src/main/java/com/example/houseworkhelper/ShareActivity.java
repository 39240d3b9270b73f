package com.example.houseworkhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.example.houseworkhelper.util.TimeHelperParam;

//分享页（第三个标签）：把下载地址分享到微博、朋友圈、微信，并显示下载二维码
public class ShareActivity extends BasActivityMain {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		bind("分享到微博", R.id.picsina, R.id.sinawbo_tv);
		bind("分享到朋友圈", R.id.picfriend);
		bind("分享到微信", R.id.picweixin, R.id.weixin_tv);
	}

	private void bind(final String title, int... ids) {
		for (int id : ids) {
			findViewById(id).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share(title);
				}
			});
		}
	}

	//用系统的分享选择器发送下载地址
	private void share(String title) {
		String text = getString(R.string.app_name) + " 下载地址：" + TimeHelperParam.location
				+ "download/houseworkhelper.apk";
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(send, title));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share, menu);
		return true;
	}
}
