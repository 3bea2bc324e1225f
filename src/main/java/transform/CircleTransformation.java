package transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * The agent's avatar is shown as a circle.
 */
public class CircleTransformation extends CircleCrop {
}
