/*
 * Runnable that NumberDisplay.updateImages posts; when the handler runs it, it sets one ImageView
 * to a drawable resource id.
 */
package com.jalretia.game.jigsaw.play;

import android.widget.ImageView;

final class SetImageTask
implements Runnable
{
final NumberDisplay owner;
private final ImageView imageView;
private final int resourceId;

SetImageTask(NumberDisplay owner, ImageView iv, int rId) {
this.owner = owner;
this.imageView = iv;
this.resourceId = rId;
}

@Override
public final void run()
{
imageView.setImageResource(this.resourceId);
}
}
