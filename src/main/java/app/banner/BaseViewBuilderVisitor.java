package app.banner;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evdedex.lp_structured_content.data.model.elements.basic.ElementStyle;

import app.json.BaseModel;
import app.json.JsonModel;
import app.json.LinkAction;
import app.json.NavigateAction;
import app.json.PublishTextAction;
import app.action.ClickableItem;
import listeners.ActionListener;
import listeners.QuickReplyListener;
import app.structuredcontent.ElementLogger;
import theme.ColorIds;
import theme.DimenIds;
import app.theme.ResourceIdsB;
import theme.StringIds;
import listeners.ModelVisitor;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

/**
 * Visitor base class that visits the actions of the visiting element and publishes them through the {@link ActionListener}.
 */


public abstract class BaseViewBuilderVisitor implements ModelVisitor {
    public Context context;
    public ActionListener actionListener;
    public QuickReplyListener listener = null;
    /**
     * Holds the comma-joined descriptions of every element this visitor has described. It is never
     * cleared, so each call returns the running total.
     */
    public StringBuilder descriptionBuilder;

    public BaseViewBuilderVisitor(Context context, ActionListener actionListener, BannerListener styleProvider, ProgressListener dimenProvider) {
        this.context = context;
        this.actionListener = actionListener;
        this.styleProvider = styleProvider;
        this.dimenProvider = dimenProvider;
        this.descriptionBuilder = new StringBuilder();
    }

    public BannerListener styleProvider;

    public ProgressListener dimenProvider;

    /**
     * Checks for the different types of actions and, if found,
     * publishes the correct action using the provided actionListener.
     *
     * @param models       list of actions to be published.
     * @param clickedModel original model that was clicked.
     */
    public void activateActions(List<BaseModel> models, ClickableItem clickedModel) {
        // With no listener the whole click is dropped and only logged. None of the actions run.
        if (actionListener == null) {
            ElementLogger.instance.error("BaseViewBuilderVisitor", "Ignore Structured Content Action performed. Null action listener.");
            return;
        }

        // The clicked item's metadata is sent with link and navigate actions only.
        JSONArray clickedMetadata = clickedModel.getMetadata();

        // Actions are published in list order. An unknown type is logged and skipped, and the rest
        // still run.
        for (BaseModel model : models) {

            if (model instanceof LinkAction) {
                ElementLogger.instance.debug("BaseViewBuilderVisitor", "Click instance of LinkAction");
                actionListener.onLinkAction(((LinkAction) model).getUri(), clickedMetadata);
            }

            else if (model instanceof NavigateAction) {
                ElementLogger.instance.debug("BaseViewBuilderVisitor", "Click instance of NavigateAction");
                NavigateAction navigateAction = (NavigateAction) model;
                actionListener.onNavigateAction(navigateAction.getLatitude(), navigateAction.getLongitude(), clickedMetadata);
            }

            else if (model instanceof PublishTextAction){
                ElementLogger.instance.debug("BaseViewBuilderVisitor", "Click instance of PublishTextAction");
                PublishTextAction publishTextAction = (PublishTextAction) model;
                actionListener.onPublishTextAction(publishTextAction.getText(), publishTextAction.getId());
            }

            else if (model instanceof JsonModel) {
                // Because of the instanceof order, any JsonModel not matched above is sent as a
                // date picker action.
                ElementLogger.instance.debug("BaseViewBuilderVisitor", "Click instance of DatePickerAction");
                actionListener.onDatePickerAction(((JsonModel) model).getJsonObject());
            }

            else {
                ElementLogger.instance.warning("BaseViewBuilderVisitor", "Unknown action detected: " + model);
            }
        }
    }


    /**
     * Joins prefix, text and type with ", ", skipping empty parts, and appends the result to the
     * running description. For example, prefix "Menu", text "Pay" and type "button" give "Menu,
     * Pay, " followed by the localized button word. elementType must not be null, because a switch
     * on a null String throws NullPointerException. Unlisted types are used as given.
     */
    public String buildContentDescription(View view, String prefix, String elementType, String elementText) {
        switch (elementType) {
            case "button":
                elementType = context.getString(StringIds.buttonType);
                break;
            case "":
                elementType = "";
                break;
            case "link":
                elementType = context.getString(StringIds.linkType);
                break;
        }
        StringBuilder elementBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            elementBuilder.append(prefix);
        }
        // The type is already localized here, so text equal to the localized word is left out and
        // not read twice.
        if (!TextUtils.isEmpty(elementText) && !Objects.equals(elementText, elementType)) {
            if (!TextUtils.isEmpty(elementBuilder)) {
                elementBuilder.append(", ");
            }
            elementBuilder.append(elementText);
        }
        if (!TextUtils.isEmpty(elementType)) {
            if (!TextUtils.isEmpty(elementBuilder)) {
                elementBuilder.append(", ");
            }
            elementBuilder.append(elementType);
        }
        if (!TextUtils.isEmpty(elementBuilder)) {
            if (!TextUtils.isEmpty(descriptionBuilder)) {
                descriptionBuilder.append(", ");
            }
            descriptionBuilder.append(elementBuilder);
        }
        // The view gets only this element's part, while the return value is the running total.
        view.setContentDescription(elementBuilder);
        return descriptionBuilder.toString();
    }

    /**
     * This function does 2 things:
     * First: If model has actions, it adds a click listener on the view.
     * Second: if the model has no actions this function sets the view hierarchy to be not clickable.
     *
     * @param model view element that contains the view to be clicked.
     * @param view  view that responds to the click.
     */
    public void setupClickListener(ClickableItem model, View view) {
        List<BaseModel> actionList = model.getActions();
        if (actionList != null && !actionList.isEmpty()) {
            view.setOnClickListener(v -> handleClick(actionList, model, v));
        } else {
            view.setClickable(false);
            view.setLongClickable(false);
        }
    }

    /**
     * Calls {@link #activateActions(List, ClickableItem)} to visit all actions inside the clicked model.
     * This function is called through the click listener set in {@link #setupClickListener(ClickableItem, View)}.
     *
     * @param actions     list of actions to be visited.
     * @param clickedItem {@link ClickableItem} that was clicked.
     * @param clickedView {@link View} that was clicked.
     */
    private void handleClick(List<BaseModel> actions, ClickableItem clickedItem, View clickedView) {

        // Process each click-able action item
        activateActions(actions, clickedItem);
    }

    public int dpToPx(Context context, int dp) {
        // applyDimension returns a float, and the cast truncates it. At density 2.625, 10 dp gives
        // 26.25, which becomes 26 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Common element styling update UI process for text-view based elements.
     *
     * @param textView       The {@link TextView} based element view.
     * @param textStyle      The element style.
     * @param defaultPalette Set this boolean to know what is the default palette for the text
     *                       (used in cases where there is no style).
     */
    public void applyTextStyle(final TextView textView, ElementStyle textStyle, boolean defaultPalette) {
        boolean darkMode = textView.getResources().getBoolean(ResourceIdsB.darkMode);
        // Apply Bold and/or Italic
        int stylesInt = Typeface.NORMAL;

        if (textStyle.isBold() && textStyle.isItalic()) {
            stylesInt = Typeface.BOLD_ITALIC;
        } else if (textStyle.isBold()) {
            stylesInt = Typeface.BOLD;
        } else if (textStyle.isItalic()) {
            stylesInt = Typeface.ITALIC;
        }

        // Passing the current typeface keeps its family and changes only the style.
        textView.setTypeface(textView.getTypeface(), stylesInt);

        // Small is used for any size value other than medium and large.
        int textSizeStyle = DimenIds.smallTextSize;

        switch (textStyle.getSize()) {
            case medium:
                textSizeStyle = DimenIds.mediumTextSize;
                break;
            case large:
                textSizeStyle = DimenIds.largeTextSize;
                break;
        }

        // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeStyle));

        // The background must be a GradientDrawable, or the cast throws ClassCastException.
        // mutate() gives this view its own drawable state, so color changes do not reach other
        // views that share the resource.
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        drawable.mutate();

        // In this case the palette colors are used and the colors from textStyle are ignored. The
        // return skips the branches below.
        if (darkMode && !textView.getResources().getBoolean(ResourceIdsB.darkModeKeepColors)) {
            textView.setTextColor(defaultPalette ? textView.getResources().getColor(ColorIds.defaultText) : textView.getResources().getColor(ColorIds.alternateText));
            drawable.setColor(defaultPalette ? textView.getResources().getColor(ColorIds.defaultBackground) : textView.getResources().getColor(ColorIds.alternateBackground));
            return;
        }

        // Apply text color
        if (textStyle.getTextColor() != null) {
            textView.setTextColor(textStyle.getTextColor());
        } else {
            textView.setTextColor(defaultPalette ? textView.getResources().getColor(ColorIds.defaultText) : textView.getResources().getColor(ColorIds.alternateText));
        }

        // Apply text background color
        if (textStyle.getBackgroundColor() != null) {
            drawable.setColor(textStyle.getBackgroundColor());
        } else {
            drawable.setColor(defaultPalette ? textView.getResources().getColor(ColorIds.defaultBackground) : textView.getResources().getColor(ColorIds.alternateBackground));
        }
    }

    public void setListener(QuickReplyListener listener) {
        this.listener = listener;
    }
}
