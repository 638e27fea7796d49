/*
 * Stand-in for the cocos2d-x engine's GL view: a plain GLSurfaceView with no renderer, since the
 * engine that draws into it is native code not built here. It keeps the text field it is given.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.widget.EditText;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private EditText textField;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setTextField(EditText textField) {
		this.textField = textField;
	}
}
