package net.bridavan.iamnow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;

import java.util.Random;

/**
 * Static helpers for loading resource bitmaps at a capped size, converting dp to pixels, drawing
 * random numbers and reading the screen size.
 */
public class UtilHoney {

	private static Random rand = new Random();
	
	//리소스를 비트맵으로 읽음, 최대 크기를 줄 수 있는 함수
	public static Bitmap res2bmp(int resId, Activity thisActivity, int newSize) {
		// A newSize of 0 turns resizing off, and images already within newSize are returned
		// unscaled, so this only ever shrinks.
		Bitmap bitmap = BitmapFactory.decodeResource(thisActivity.getResources(), resId);

		// 가로, 세로의 크기가 newSize보다 큰 경우만
		if (newSize != 0 && (bitmap.getWidth() > newSize || bitmap.getHeight() > newSize)) {

	      // 기존 이미지의 넓이와 높이
	      int width = bitmap.getWidth();
	      int height = bitmap.getHeight();
	      // 변경할 넓이 값과의 비율 얻기
	      float scaleWidth = ((float) newSize) / width; 
	      float scaleHeight = ((float) newSize) / height;

	      // The smaller ratio keeps the aspect ratio and makes both sides fit, e.g. 400x200 with
	      // newSize 100 gives 0.25, so 100x50.
	      float scale = Math.min(scaleWidth, scaleHeight);
	      
	      // convert 작업에 사용할 매트릭스 생성 및 비율 설정
	      Matrix matrix = new Matrix();
	      matrix.postScale(scale, scale); 

	      // 원본 비트맵에서 matrix 적용된 새로운 비트맵 생성
	      Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	      
	      // 기존 비트맵 메모리 해제
	      bitmap.recycle();
	      // The original has been recycled, so only the returned bitmap may be used.
	      bitmap = resizedBitmap;
	    }
	    return bitmap;	  
	}	

//리소스를 비트맵으로 읽음, 최대 크기를 줄 수 있는 함수
	public static Bitmap res2bmp2(int resId, Activity thisActivity, int newSize) {
		Bitmap bitmap = BitmapFactory.decodeResource(thisActivity.getResources(), resId);

		// 가로, 세로의 크기가 newSize보다 큰 경우만
		if (newSize != 0 && (bitmap.getWidth() > newSize || bitmap.getHeight() > newSize)) {

	      // 기존 이미지의 넓이와 높이
	      int width = bitmap.getWidth();
	      int height = bitmap.getHeight();
	      // 변경할 넓이 값과의 비율 얻기
	      float scaleWidth = ((float) newSize) / width; 
	      float scaleHeight = ((float) newSize) / height;

	      float scale = Math.min(scaleWidth, scaleHeight);
	      
	      // convert 작업에 사용할 매트릭스 생성 및 비율 설정 (90도 회전 포함)
	      Matrix matrix = new Matrix();
	      // Rotating first does not change the uniform scale, so 400x200 with newSize 100 becomes
	      // 50x100.
	      matrix.postRotate(90);
	      matrix.postScale(scale, scale); 
      
	      // 원본 비트맵에서 matrix 적용된 새로운 비트맵 생성
	      Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	      
	      // 기존 비트맵 메모리 해제
	      bitmap.recycle();
	      bitmap = resizedBitmap;
	    }
	    return bitmap;	  
	}	
	
	 /**
	  * Always resizes to newSizeX by newSizeY, stretching or enlarging as needed; the aspect ratio
	  * is not kept.
	  */
	 public static Bitmap res2bmp3(int resId, Activity thisActivity, int newSizeX, int newSizeY) {
	      
	     Bitmap bitmap = BitmapFactory.decodeResource(thisActivity.getResources(), resId);
	     
	     // 기존 이미지의 넓이와 높이
	     int width = bitmap.getWidth();
	     int height = bitmap.getHeight();
	     float scaleWidth = ((float) newSizeX) / width; 
	     float scaleHeight = ((float) newSizeY) / height;
	
	     // convert 작업에 사용할 매트릭스 생성 및 비율 설정
	     Matrix matrix = new Matrix();
	     matrix.postScale(scaleWidth, scaleHeight); 
	
	     // 원본 비트맵에서 matrix 적용된 새로운 비트맵 생성
	     Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	      
	     // 기존 비트맵 메모리 해제
	     // An unscaled result is the source itself, which must then stay usable.
	     if (resizedBitmap != bitmap) {
	         bitmap.recycle();
	     }
	     bitmap = resizedBitmap;
	    
	     return bitmap;   
	 }	 
	 
	public static Bitmap res2bmp4(int resId, Activity thisActivity, int newSize) {
		Bitmap bitmap = BitmapFactory.decodeResource(thisActivity.getResources(), resId);

		// 가로, 세로의 크기가 newSize보다 큰 경우만
		if (newSize != 0 && (bitmap.getWidth() > newSize || bitmap.getHeight() > newSize)) {

	      // 기존 이미지의 넓이와 높이
	      int width = bitmap.getWidth();
	      int height = bitmap.getHeight();
	      // 변경할 넓이 값과의 비율 얻기
	      float scaleWidth = ((float) newSize) / width; 
	      float scaleHeight = ((float) newSize) / height;

	      float scale = Math.min(scaleWidth, scaleHeight);
	      
	      // convert 작업에 사용할 매트릭스 생성 및 비율 설정 (90도 회전 후 높이 비율로 축소)
	      Matrix matrix = new Matrix();
	      matrix.postRotate(90);
	      // Both axes use the height ratio, so the rotated width becomes newSize and the height
	      // can exceed it, e.g. 400x200 with newSize 100 gives 100x200.
	      matrix.postScale(scaleHeight, scaleHeight); 
    
	      // 원본 비트맵에서 matrix 적용된 새로운 비트맵 생성
	      Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	      
	      // 기존 비트맵 메모리 해제
	      bitmap.recycle();
	      bitmap = resizedBitmap;
	    }
	    return bitmap;	  
	}
	
	//디바이스속성에 의존적인 크기를 픽셀 값으로 치환 
	public static int dp2px(float value, Activity thisActivity) {
		// The cast truncates, so 10.5dp at density 1.5 gives 15, not 15.75.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, thisActivity.getResources().getDisplayMetrics());
	}
	
	/**
	 * Returns 0 to num-1; num must be positive or nextInt throws.
	 */
	public static int rand(int num) {
		return rand.nextInt(num);
	}

	//디스플레이 크기
	public static Point getDisplaySize(Activity thisActivity) {
		// Returns the default display size in pixels, with x as width and y as height.
		Display display = thisActivity.getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		return size;
	}
		
}
