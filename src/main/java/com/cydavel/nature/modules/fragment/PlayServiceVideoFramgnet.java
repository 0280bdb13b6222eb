/*
 * Shows a video's cover image with a play button, and plays the video only after downloading it to
 * a local file. Tapping play hides the button and starts the download, and the progress bar shows
 * the percentage received. When the download ends, the VideoView plays the saved file. If it
 * fails, the VideoView plays a file already at that path when one exists; otherwise the play
 * button returns. When playback completes, the cover and play button come back, so the next tap
 * runs the whole download-and-play path again. The views and URLs are fields set in onCreateView,
 * and the download callbacks read them later.
 */
package com.cydavel.nature.modules.fragment;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.cydavel.nature.utils.FileUtils;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * The two URLs travel in the arguments, so the fragment manager can recreate the fragment through
 * the default constructor.
 */
public class PlayServiceVideoFramgnet extends Fragment {
	/**
	 * Both URLs are filled from the argument bundle in onCreateView, so they hold values only once
	 * the view exists.
	 */
	private String pictureUrl,linkVideo;
	private ImageView picture,play;
	private VideoView videoView;
	private ProgressBar video_loading_bar;
	/**
	 * Built on each view creation; the same drawable serves as placeholder while loading and on
	 * failure, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options;

	public PlayServiceVideoFramgnet() {
	}

	/**
	 * The keys written here must match the ones read in onCreateView, otherwise both URLs come
	 * back null.
	 */
	public PlayServiceVideoFramgnet(String pictureUrl, String linkVideo) {
		Bundle args = new Bundle();
		args.putString("pictureUrl", pictureUrl);
		args.putString("linkVideo", linkVideo);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.include_video_imageview, null);
		pictureUrl = getArguments().getString("pictureUrl");
		linkVideo = getArguments().getString("linkVideo");
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.friends_sends_pictures_no)
				.showImageOnFail(R.drawable.friends_sends_pictures_no)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565) 					// 设置图片的解码类型
				.build();
		picture = (ImageView) view.findViewById(R.id.include_picture);
		videoView = (VideoView) view.findViewById(R.id.include_videoview);
		video_loading_bar = (ProgressBar) view.findViewById(R.id.video_loading_bar);
		play = (ImageView) view.findViewById(R.id.include_play);
		// The cover stays visible until a download finishes and playback begins.
		ImageLoader.getInstance().displayImage(pictureUrl,picture,options);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button is hidden for the whole download so it can't start a second one; only
				// completion or a failed download with no file brings it back.
				play.setVisibility(View.GONE);
				downVideoAndPlay(linkVideo,video_loading_bar);
			}
		});
		// Restoring both views puts the screen back in its first state, ready for another tap.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				play.setVisibility(View.VISIBLE);
				picture.setVisibility(View.VISIBLE);
			}
		});
		return view;
	}
	/**
	 * The local file name is the URL's last path segment passed to FileUtils.getSavePath, e.g.
	 * "a/b/clip.mp4" splits into ["a","b","clip.mp4"] and "clip.mp4" is used.
	 */
	private void downVideoAndPlay(String videoUrl, final ProgressBar progressBar){
		String[] names = videoUrl.split("/");
		final String fileName = FileUtils.getSavePath(names[names.length - 1]);
		new HttpUtils().download(videoUrl, fileName, true, true,new RequestCallBack<File>() {
			@Override
			public void onStart() {
				progressBar.setVisibility(View.VISIBLE);
				super.onStart();
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// The percentage is current over total times 100, e.g. 250000 of 1000000 bytes
				// gives 25.
				double totalBytes = (int)total;
				double currentBytes = (int)current;
				progressBar.setProgress((int) (currentBytes * 100.0 / totalBytes));
				Log.i("onLoading",""+(int) (currentBytes * 100.0 / totalBytes));
				super.onLoading(total, current, isUploading);
			}
			@Override
			public void onFailure(HttpException e, String s) {
				// A failed download still plays whatever file already sits at the target path. When
				// no file exists there, the toast appears and the play button comes back to retry.
				if (new File(fileName).exists()) {
					progressBar.setVisibility(View.GONE);
					picture.setVisibility(View.GONE);
					videoView.setVideoPath(fileName);
					videoView.requestFocus();
					videoView.start();
					Log.i("onFailure", "saveUri----" + fileName);
				}else {
					progressBar.setVisibility(View.GONE);
					play.setVisibility(View.VISIBLE);
					ToastUtils.showToast(getActivity(), "视频下载失败");
				}
			}
			@Override
			public void onSuccess(ResponseInfo<File> fileResponseInfo) {
				// Playback uses the path computed before the download, not the file object in the
				// response.
				picture.setVisibility(View.GONE);
				videoView.setVideoPath(fileName);
				videoView.requestFocus();
				videoView.start();
				videoView.dispatchWindowFocusChanged(true);
				Log.i("onSuccess", "saveUri----" + fileName);
				// The progress bar is hidden only after playback has been started.
				progressBar.setVisibility(View.GONE);
			}
		});
	}

}
