/*
 * Overrides saveImage to pass the bytes, imageData's context and image type, the FULL folder type
 * and a null final argument to ImageUtils.p, returning its string result.
 */
package app.upload2;

import com.evdedex.infra.utils.ImageUtils;

import task.ProgrammedCancellationBinding;

import model.FontProvider;

public class FullSizeImageTask extends ProgrammedCancellationBinding {

    public FullSizeImageTask(FontProvider imageData) {
        super(imageData);
    }

    @Override
    public String saveImage(byte[] bytes) {
        return ImageUtils.p(imageData.getContext(), bytes, imageData.getImageType(),
                ImageUtils.ImageFolderType.FULL,null);
    }
}
