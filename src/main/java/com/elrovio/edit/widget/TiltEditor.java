package com.elrovio.edit.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.elrovio.edit.control.EditControl;
import com.elrovio.edit.control.EditControl.EditType;
import com.mt.mtxx.operate.MyData;

/**
 *　倾斜编辑的控制封装
 */
public class TiltEditor {

	/**
	 * Edit session for the tilt tool, fetched once when the editor is constructed.
	 */
	private EditControl control;

	private float scale = 1.0f;

	public int viewWidth;
	public int viewHeight;

	public int coreRadius;
	public int outerRadius;

	public int[] pointsX = new int[8];
	public int[] pointsY = new int[8];
	
	public TiltEditor(Context context){
		control = MyData.getEditControl(context, EditType.TILT);
	}
	
	public void init(Context context) {
	}
	
	public Bitmap getResultBitmap(){
		this.control.applyEdits(false);
		return this.control.getRenderedBitmap();
	}
	
	/**
	 * Zero and negative values are ignored, so later multiplications never collapse points to 0 or
	 * flip their sign.
	 */
	public void setScale(float scale){
		if(scale > 0)this.scale = scale;
	}
	
	public void setMode(int mode){
		this.control.setTiltIndex(mode);
	}
	
	public void setViewSize(int w, int h){
		this.viewWidth = w;
		this.viewHeight= h;
	}

	/**
	 * Scales the eight view-space points before passing them on. Example: with scale 2, the point
	 * (10, 15) becomes (20, 30). Arrays shorter than 8 throw, and the exception is only logged, so
	 * no points are set.
	 */
	public void computeCorners(int[] pointsX, int[] pointsY, float angle) {
		try {
			int[] px = new int[8];
			int[] py = new int[8];
			for(int i = 0; i < px.length; ++i){
				px[i] = (int)(pointsX[i] * scale);
				py[i] = (int)(pointsY[i] * scale);				
			}
			control.setTiltPoints(px, py, angle);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places four points on the line through (x, y), at signed distances -outerRadius, -coreRadius,
	 * +coreRadius and +outerRadius. Each point is extended to two view edges, and the eight hits
	 * are written into pointsX and pointsY. This method always returns true, even after a logged
	 * exception.
	 */
	public boolean computeLimits(int[] pointsX, int[] pointsY, int vw, int vh,
			int x, int y, float angle, int coreRadius, int outerRadius) {
		try{
			this.coreRadius = coreRadius;
			this.outerRadius = outerRadius;
			int[] pX = new int[4];
			int[] pY = new int[4];
			
			pX[0] = (int) (x - outerRadius * Math.sin(angle));
			pY[0] = (int) (y - outerRadius * Math.cos(angle));
			pX[1] = (int) (x - coreRadius * Math.sin(angle));
			pY[1] = (int) (y - coreRadius * Math.cos(angle));
			pX[2] = (int) (x + coreRadius * Math.sin(angle));
			pY[2] = (int) (y + coreRadius * Math.cos(angle));			
			pX[3] = (int) (x + outerRadius * Math.sin(angle));
			pY[3] = (int) (y + outerRadius * Math.cos(angle));
			
			while(angle < 0)angle+=Math.PI;
			while(angle > Math.PI)angle-=Math.PI;
			if(angle <= Math.PI / 2){
				double tan = Math.tan(angle);
				for(int i = 0; i < 4; ++i){
					if(pX[i] * tan <= viewHeight - pY[i]){
						pointsX[i * 2] = 0;
						pointsY[i * 2] = (int) (pY[i] + pX[i] * tan);
					}else{
						pointsX[i * 2] = (int) (pX[i] - (viewHeight - pY[i]) / tan);
						pointsY[i * 2] = viewHeight;
					}
					if((viewWidth - pX[i] ) * tan <= pY[i]){
						pointsX[i * 2 + 1] = viewWidth;
						pointsY[i * 2 + 1] = (int) (pY[i] - (viewWidth - pX[i]) * tan);
					}else{
						pointsX[i * 2 + 1] = (int) (pX[i] + pY[i] / tan);
						pointsY[i * 2 + 1] = 0;
					}
				}
			}else if(angle <= Math.PI){
				double tan = -Math.tan(angle);
				for(int i = 0; i < 4; ++i){
					if(pX[i] * tan <= pY[i]){
						pointsX[6 - i * 2] = 0;
						pointsY[6 - i * 2] = (int) (pY[i] - pX[i] * tan);
					}else{
						pointsX[6 - i * 2] = (int) (pX[i] - pY[i] / tan);
						pointsY[6 - i * 2] = 0;
					}
					if((viewWidth - pX[i] ) * tan <= viewHeight - pY[i]){
						pointsX[8 - i * 2 - 1] = viewWidth;
						pointsY[8 - i * 2 - 1] = (int) (pY[i] + (viewWidth - pX[i]) * tan);
					}else{
						pointsX[8 - i * 2 - 1] = (int) (pX[i] + (viewHeight - pY[i])/ tan);
						pointsY[8 - i * 2 - 1] = viewHeight;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void release(Context context){
		this.control.confirmEdits();
	}
	
	/**
	 * @param coreRadius the sharp core's radius, in view pixels
	 * @param outerRadius where the blur is full, in view pixels
	 */
	public boolean setPosition(int coreRadius, int outerRadius) {
		try {
			this.coreRadius = (int) (coreRadius * scale);
			this.outerRadius = (int) (outerRadius * scale);
			this.control.setTiltShift((int) (coreRadius * scale),
					(int) (outerRadius * scale));			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	public void reset(){
		this.control.revertEditor(true);
	}

	/**
	 * Sets the guide's centre, (x, y) in view pixels. The tilt offset is sent as a fraction of the
	 * view size. Example: 540 on a 1080-wide view gives 0.5. An input of 0 gives 0 without
	 * dividing.
	 */
	public void setCenter(int x, int y) {
		try {
			float fx = 0.f, fy = 0.f;
			if (x != 0) {
				fx = x / (float) viewWidth;
			}
			if (y != 0) {
				fy = y / (float) viewHeight;
			}
			this.control.setTiltOffset(fx, fy);
			this.control.setTiltOrigin((int) (x * scale),
					(int) (y * scale));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Bitmap getPreviewBitmap() {
		this.control.applyEdits(false);
		return this.control.getRenderedBitmap();
	}
}
