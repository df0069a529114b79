/*
 * Builds a layered animation by creating one ImageView per entry in Layers. Each image view copies
 * the original view's position and layout params and is added to the same parent. Each layer
 * element then lays itself out on its own image view, all inside one UI-thread runnable.
 */
package com.pelvalia.thuzicore.models.elements;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GraphicLayeredAnimationElement extends GraphicAnimationElement {
	public ArrayList<GraphicAnimationElement> Layers;

	@Override
	public void applyLayout(Activity activity, View view) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				float originalZ = view.getZ();
				// The view must already have a ViewGroup parent; the original view stays in place
				// beside the new layers.
				ViewGroup parentView = (ViewGroup)view.getParent();

				// Build a layered animation from image views
				ArrayList<ImageView> layerImageViews = new ArrayList<>();
				for(int i = 0; i < Layers.size(); i++){
					ImageView imageView = new ImageView(activity);
					imageView.setX(view.getX());
					imageView.setY(view.getY());
					imageView.setLayoutParams(view.getLayoutParams());
					// Worked example: with an original Z of 5 and three layers, the layers get Z
					// values 5, 4 and 3, so each later index sits below the earlier ones.
					imageView.setZ(originalZ - i); // The base layer is lowest
					parentView.addView(imageView);
					layerImageViews.add(imageView);
				}

				// Layer i is laid out on image view i; both lists hold Layers.size() entries.
				for(int i = 0; i < Layers.size(); i++) {
					Layers.get(i).applyLayout(activity, layerImageViews.get(i));
				}
			}
		});

	}
}
