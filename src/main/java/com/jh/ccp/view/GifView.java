package com.jh.ccp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.jh.platformComponentInterface.Interface.IGifView;

/**
 * 播放 GIF：按经过的时间画出当前帧
 */
public class GifView extends View implements IGifView {
	private Movie movie;
	private long start;

	public GifView(Context context) {
		super(context);
	}

	@Override
	public void setMovieResource(int resId) {
		movie = Movie.decodeStream(getResources().openRawResource(resId));
		// Reset so playback restarts from the first frame on the next draw.
		start = 0;
		invalidate();
	}

	@Override
	public void setMovieResource(String path) {
		movie = Movie.decodeFile(path);
		start = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn for an undecodable movie or one of zero length; this also keeps the
		// modulo below from dividing by 0.
		if (movie == null || movie.duration() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		// Loops by taking elapsed time modulo duration: 2500 ms into a 1000 ms movie shows the
		// frame at 500 ms.
		movie.setTime((int) ((now - start) % movie.duration()));
		movie.draw(canvas, 0, 0);
		// Asks for the next frame, so the view redraws continuously while a movie is set.
		invalidate();
	}
}
