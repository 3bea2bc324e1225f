package app.structuredcontent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager;
import com.orange.orangeetmoi.R;

import java.util.ArrayList;
import java.util.List;

import app.action.BaseAction;
import app.banner.BannerListener;
import app.banner.BaseViewBuilderVisitor;
import app.banner.ProgressListener;
import app.banner.QuickRepliesViewBuilderVisitor;
import elements.ButtonElement;
import elements.ImageElement;
import elements.MapElement;
import elements.TextElement;
import layout.PaddedContainer;
import layout.QuickReplies;
import layout.Row;
import linkpreview.ImageLoader;
import listeners.ActionListener;
import listeners.QuickReplyListener;
import theme.DimenIds;

/**
 * Builds the views of a structured content message: each element visited adds its view to the
 * current parent (the root, a row, or a carousel page). Texts use the default palette, buttons the
 * alternate one; elements with click actions publish them through the action listener. The running
 * accessibility description is kept on the root view group.
 */
public class ViewBuilderVisitor extends BaseViewBuilderVisitor {

    private static final int IMAGE_HEIGHT_DP = 150;
    private static final float CAROUSEL_PAGE_WIDTH = 0.8f;

    private final LinearLayout viewGroup;
    private ViewGroup parent;

    public ViewBuilderVisitor(Context context, ActionListener actionListener, BannerListener styleProvider, ProgressListener dimenProvider) {
        super(context, actionListener, styleProvider, dimenProvider);
        viewGroup = verticalLayout();
        parent = viewGroup;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setQuickRepliesListener(QuickReplyListener quickReplyListener) {
        setListener(quickReplyListener);
    }

    @Override
    public void visit(TextElement text) {
        TextView view = new TextView(context);
        view.setText(text.getText());
        view.setBackground(ContextCompat.getDrawable(context, R.drawable.lp_sc_bubble));
        pad(view);
        applyTextStyle(view, text.getStyle(), true);
        describe(view, "", "", text.getText());
        add(view);
    }

    @Override
    public void visit(ButtonElement button) {
        Button view = new Button(context);
        view.setAllCaps(false);
        view.setText(button.getText());
        view.setBackground(ContextCompat.getDrawable(context, R.drawable.lp_sc_bubble));
        applyTextStyle(view, button.getStyle(), false);
        setupClickListener(button, view);
        describe(view, "", button.resolveType(), button.getText());
        add(view);
    }

    @Override
    public void visit(ImageElement image) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, IMAGE_HEIGHT_DP)));
        // The host loads the image (and reports failures); without one it is loaded here.
        if (styleProvider != null) {
            styleProvider.loadImage(view, image.getUrl());
        } else {
            ImageLoader.with(context).load(image.getUrl()).centerCrop().into(view);
        }
        setupClickListener(image, view);
        describe(view, context.getString(R.string.image), image.resolveType(), image.getCaption());
        add(view);
        if (!TextUtils.isEmpty(image.getCaption())) {
            TextView caption = new TextView(context);
            caption.setText(image.getCaption());
            pad(caption);
            add(caption);
        }
    }

    /** No map is drawn: the place is shown by its tooltip, and a tap runs its (navigate) actions. */
    @Override
    public void visit(MapElement map) {
        TextView view = new TextView(context);
        view.setText(TextUtils.isEmpty(map.getTooltip()) ? context.getString(R.string.map) : map.getTooltip());
        view.setBackground(ContextCompat.getDrawable(context, R.drawable.lp_sc_bubble));
        pad(view);
        setupClickListener(map, view);
        describe(view, context.getString(R.string.map), map.resolveType(), map.getTooltip());
        add(view);
    }

    /** Horizontal rows share their width by the row's percentages (evenly when it has none). */
    @Override
    public void visit(Row row) {
        LinearLayout layout = row.isVertical() ? verticalLayout() : new LinearLayout(context);
        ViewGroup previous = parent;
        parent = layout;
        for (BaseAction element : row.getElements()) {
            element.accept(this);
        }
        parent = previous;
        if (!row.isVertical()) {
            List<Integer> percentages = row.getPercentages();
            for (int i = 0; i < layout.getChildCount(); i++) {
                float weight = i < percentages.size() ? percentages.get(i) : 1f;
                layout.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            }
        }
        add(layout);
    }

    /**
     * A carousel: one page per element, the next one peeking, "padding" dp between pages. It takes
     * the full width; paging is reported to the banner listener.
     */
    @Override
    public void visit(PaddedContainer paddedContainer) {
        final List<View> pages = new ArrayList<>();
        ViewGroup previous = parent;
        for (BaseAction element : paddedContainer.getElements()) {
            LinearLayout page = verticalLayout();
            parent = page;
            element.accept(this);
            pages.add(page);
        }
        parent = previous;

        CustomViewPager pager = new CustomViewPager(context, null);
        pager.setPageMargin(dpToPx(context, paddedContainer.getPadding()));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public float getPageWidth(int position) {
                return pages.size() > 1 ? CAROUSEL_PAGE_WIDTH : 1f;
            }
        });
        if (styleProvider != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    styleProvider.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        styleProvider.onPageRelease();
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        styleProvider.onPageReset();
                    }
                }
            });
        }
        if (dimenProvider != null) {
            dimenProvider.onProgress(1f);
        }
        add(pager);
    }

    /** Quick replies in rows of "itemsPerRow", each one a button described by its position. */
    @Override
    public void visit(QuickReplies quickReplies) {
        LinearLayout layout = verticalLayout();
        List<BaseAction> replies = quickReplies.getElements();
        int perRow = Math.max(1, quickReplies.getItemsPerRow());
        LinearLayout row = null;
        for (int i = 0; i < replies.size(); i++) {
            if (i % perRow == 0) {
                row = new LinearLayout(context);
                layout.addView(row);
            }
            QuickRepliesViewBuilderVisitor replyBuilder = new QuickRepliesViewBuilderVisitor(context, row, actionListener, listener,
                    i + 1, replies.size(), styleProvider, dimenProvider);
            replies.get(i).accept(replyBuilder);
            if (replyBuilder.getView() != null) {
                row.addView(replyBuilder.getView());
                if (descriptionBuilder.length() > 0) {
                    descriptionBuilder.append(", ");
                }
                descriptionBuilder.append(replyBuilder.descriptionBuilder);
            }
        }
        viewGroup.setContentDescription(descriptionBuilder.toString());
        add(layout);
    }

    private void describe(View view, String prefix, String elementType, String elementText) {
        viewGroup.setContentDescription(buildContentDescription(view, prefix, elementType, elementText));
    }

    private void add(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        parent.addView(view);
    }

    private void pad(View view) {
        int padding = context.getResources().getDimensionPixelSize(DimenIds.padding);
        view.setPadding(padding, padding, padding, padding);
    }

    private LinearLayout verticalLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
