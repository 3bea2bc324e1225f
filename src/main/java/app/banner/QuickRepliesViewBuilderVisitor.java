/*
 * Builds one quick-reply Button from a ButtonElement and builds nothing for any other element, so
 * getView returns the last button built, or null. The button visit inflates the layout, shortens
 * the title, styles it with the quick-reply colors and stroke, wires clicks, and writes a spoken
 * description that gives this reply's position and the total. A click first publishes the
 * element's actions through the base class and then tells the QuickReplyListener.
 */
package app.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdedex.lp_structured_content.data.model.elements.basic.ElementStyle;

import app.json.BaseModel;
import elements.ButtonElement;
import elements.ImageElement;
import elements.MapElement;
import elements.TextElement;
import app.action.ClickableItem;
import layout.PaddedContainer;
import layout.QuickReplies;
import layout.Row;
import listeners.ActionListener;
import listeners.QuickReplyListener;
import app.structuredcontent.ElementLogger;
import theme.ColorIds;
import theme.DimenIds;
import theme.LayoutIds;
import app.theme.ResourceIdsB;
import app.theme.ResourceIdsG;
import theme.StringIds;

import java.util.List;

public class QuickRepliesViewBuilderVisitor extends BaseViewBuilderVisitor {

    /**
     * Stays null until a ButtonElement is visited, because the visits for other element types do
     * nothing.
     */
    public View lastView = null;
    public ViewGroup parent;
    /**
     * Read once from an integer resource; titles longer than this are cut in the button visit.
     */
    public int maxLength;
    /**
     * Passed with total into the quickReplyDescription format string, so the spoken text can say
     * where this reply sits among the others.
     */
    public int position;
    public int total;

    public QuickRepliesViewBuilderVisitor(Context context, ViewGroup parent, ActionListener actionListener, QuickReplyListener quickReplyListener, int position, int total, BannerListener styleProvider, ProgressListener dimenProvider) {
        super(context, actionListener, styleProvider, dimenProvider);
        this.parent = parent;
        this.listener = quickReplyListener;
        maxLength = context.getResources().getInteger(ResourceIdsG.quickRepliesMaxLength);
        this.position = position;
        this.total = total;
    }

    @Override

    public void visit(QuickReplies quickReplies) {
    }

    @Override

    public void visit(ButtonElement button) {
        // Inflated against parent so it gets that parent's layout params, but not attached to it,
        // because attachToRoot is false.
        Button buttonView = (Button) LayoutInflater.from(context).inflate(LayoutIds.quickReplyButton, parent, false);

        String text = button.getText();

        // Truncate long titles and end them with an ellipsis
        if (text.length() > maxLength) {
            // The result is exactly maxLength characters long: with a maxLength of 20, a
            // 25-character title becomes its first 17 characters plus "...".
            text = text.substring(0, maxLength - 3) + "...";
        }
        boolean defaultPalette = true;

        buttonView.setText(text);
        applyTextStyle(buttonView, button.getStyle(), defaultPalette);
        setupClickListener(button, buttonView);
        button.getType();
        // The override below uses only the full, uncut title and sets the per-view text; the
        // accumulated string it returns then replaces that text here.
        buttonView.setContentDescription(
                buildContentDescription(buttonView, context.getString(StringIds.buttonType), "", button.getText()));
        lastView = buttonView;
    }

    @Override
    public void activateActions(List<BaseModel> models, ClickableItem clickedModel) {
        // The base actions are published first; the quick-reply callback fires afterwards, and
        // only when a listener was supplied.
        super.activateActions(models, clickedModel);
        if (listener != null) {
            try {
                // The cast serves only the debug log; if the clicked item is not a ButtonElement,
                // the error is logged and onQuickReplyClicked still runs.
                ButtonElement buttonElement = (ButtonElement) clickedModel;
                ElementLogger.instance.debug("QuickRepliesViewBuilderVisitor: QUICK_REPLIES", "Button '" + buttonElement.getText() + "' was clicked");
            } catch (Exception e) {
                ElementLogger.instance.error("QuickRepliesViewBuilderVisitor: QUICK_REPLIES", "activateActions: QuickReplies element is not a button. Cannot log: " + e);
            }
            listener.onQuickReplyClicked();
        }
    }

    @Override

    public void visit(MapElement map) {
    }

    @Override

    public void visit(ImageElement image) {
    }

    @Override

    public void visit(Row row) {
    }

    @Override

    public void visit(PaddedContainer paddedContainer) {
    }

    @Override

    public void visit(TextElement text) {
    }

    @Override
    public String buildContentDescription(View view, String prefix, String elementType, String elementText) {
        // The format arguments are position, total and the element text, with null text turned
        // into an empty string; prefix and elementType are not used.
        String description = String.format(context.getResources().getString(StringIds.quickReplyDescription), position, total,
                elementText == null ? "" : elementText);
        view.setContentDescription(description);
        // Appended with no separator, so each call adds one full description to
        // descriptionBuilder.
        descriptionBuilder.append(description);
        return descriptionBuilder.toString();
    }


    
    @Override
    public void applyTextStyle(final TextView textView, ElementStyle textStyle, boolean defaultPalette) {
        // Always passes true instead of defaultPalette; the base sets the typeface, text size and
        // default colors, and the code below then paints over those colors and adds a stroke.
        super.applyTextStyle(textView, textStyle, true);

        int strokeSize = (int) context.getResources().getDimension(DimenIds.quickReplyStrokeWidth);

        boolean darkMode = textView.getResources().getBoolean(ResourceIdsB.darkMode);
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        // mutate gives this view its own drawable state, so the color and stroke changes do not
        // reach other views that share the same background resource.
        drawable.mutate();

        // With dark mode on and darkModeKeepColors off, the element style's colors, border and
        // radius are all ignored in favor of the quick-reply resource colors.
        if (darkMode && !textView.getResources().getBoolean(ResourceIdsB.darkModeKeepColors)) {
            textView.setTextColor(textView.getResources().getColor(ColorIds.quickReplyText));
            // Apply text background color
            drawable.setColor(textView.getResources().getColor(ColorIds.quickReplyBackground));

            // Apply stroke color
            drawable.setStroke(strokeSize, textView.getResources().getColor(ColorIds.quickReplyStroke));
        } else {
            // Apply text color
            if (textStyle.getTextColor() != null) {
                textView.setTextColor(textStyle.getTextColor());
            } else {
                textView.setTextColor(textView.getResources().getColor(ColorIds.quickReplyText));

            }

            // Apply text background color
            if (textStyle.getBackgroundColor() != null) {
                drawable.setColor(textStyle.getBackgroundColor());
            } else {
                drawable.setColor(textView.getResources().getColor(ColorIds.quickReplyBackground));
            }

            // Apply stroke color
            if (textStyle.getBorderColor() != null) {
                drawable.setStroke(strokeSize, textStyle.getBorderColor());
            } else {
                drawable.setStroke(strokeSize, textView.getResources().getColor(ColorIds.quickReplyStroke));
            }

            // Without a style radius, the drawable keeps the corner radius its background already
            // had.
            if (textStyle.getBorderRadius() != null) {
                drawable.setCornerRadius(textStyle.getBorderRadius());
            }
        }

        textView.setBackground(drawable);
    }

    public View getView() {
        return lastView;
    }
}
