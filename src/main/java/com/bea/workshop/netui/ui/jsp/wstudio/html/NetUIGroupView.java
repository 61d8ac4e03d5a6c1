package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.doceditor.ImageCache;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.LabelInlineView;
import com.m7.wide.mleditor.LabelView;
import com.m7.wide.mleditor.LineView;
import com.m7.wide.mleditor.resources.ResourceKeys;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A view of a group tag that shows its label followed by the labels of its options.
 */
public class NetUIGroupView extends LabelInlineView {

    /** A cached list of the option views */   
    private List mOptionViews;

    /**
     * Icon image names, looked up through ImageCache against the editor's resource base class.
     * Every option view of a group shares the one icon picked in getOptionViews.
     */
    private static final String RADIO_ICON = "radio-plain-off.gif";
    private static final String CHECK_BOX_ICON = "checkbox-plain-off.gif";
    /**
     * Gap between the group label and the first option row.
     */
    private static final int TOP_SPACING = 5;
    /**
     * Gap between adjacent options in horizontal layout.
     */
    private static final int H_SPACING = 8;
    /**
     * Gap between option rows in vertical layout.
     */
    private static final int V_SPACING = 5;

    /**
     * Constructs a new <code>NetUIGroupView</code>.
     */
    public NetUIGroupView(DocumentElement elem, LineView parentView) {
        super(elem, parentView);
    }

    /**
     * Returns a list of option label views.
     * 
     * @return A <code>List</code> of option views
     */
    private List getOptionViews() {
        // The list is built once and kept until elementAttributesModified clears it. An empty list
        // is cached too, so the options are not rescanned on every layout.
        if (mOptionViews == null) {
            // Lazily build the cached list of option views from the options
            // associated with the group tag
            NetUIGroupElem tag = (NetUIGroupElem)getElement();
            mOptionViews = new ArrayList();

            List<NetUIOptionElem> options = tag.getOptions();
            if (!options.isEmpty()) {
                // The group tag's radio/check box type decides the icon. Radio groups get the
                // radio icon and everything else gets the check box icon.
                String iconUri = tag.isRadioButtons() ? RADIO_ICON : CHECK_BOX_ICON;
                Image icon =
                        ImageCache.getImage(tag.getDocument(), iconUri, ResourceKeys.baseClass());
                for (NetUIOptionElem option : options) {
                    String label = option.getLabel();
                    // Options without a label get no view, so this list can be shorter than the
                    // tag's options.
                    if (label != null) {
                        mOptionViews.add(
                                new LabelView(getElement(), (LineView) getParent(), label, icon));
                    }
                }
            }
        }

        return mOptionViews;
    }

    /**
     * Returns <code>true</code> -- group views are line breakers.
     */
    public boolean isLineBreaker() {
        return true;
    }

    /**
     * Returns the group tag label.
     * 
     * @see LabelInlineView#getLabelText
     */
    public String getLabelText() {
        NetUIGroupElem tag = (NetUIGroupElem)getElement();
        return tag.getLabel();
    }

    /**
     * Returns the width of the group label and the option labels.
     */
    public int getInnerContentWidth() {
        int width = super.getInnerContentWidth();

        List optionViews = getOptionViews();
        if (!optionViews.isEmpty()) {
            int maxWidth = 0;
            int sumWidth = 0;
            Graphics g = getRootView().getGraphics();
            for (Iterator iter = optionViews.iterator(); iter.hasNext();) {
                LabelView view = (LabelView)iter.next();
                int labelWidth = view.measureWidth(g);
                maxWidth = Math.max(labelWidth, maxWidth);
                sumWidth += labelWidth;
            }

            // Horizontal example: with a group label of 40, options of 30, 20 and 25, and three
            // options, the width is max(40, 75 + 8 * 2) = 91.
            if (((NetUIGroupElem)getElement()).isHorizontal()) {
                // horizontal layout
                width =
                        Math.max(width, sumWidth + (H_SPACING * (optionViews.size() - 1)));
            }
            else {
                // vertical layout
                width = Math.max(width, maxWidth);
            }
        }
        return width;
    }

    /**
     * Returns the height of the group label and the option labels.
     */
    public int getInnerContentHeight() {
        int height = super.getInnerContentHeight();

        List optionViews = getOptionViews();
        int count = optionViews.size();
        if (count != 0) {
            // The option area sits below the group label. The first option's height is used for
            // every option row.
            height += TOP_SPACING;
            LabelView view = (LabelView)optionViews.get(0);
            int optionLabelHeight = view.measureHeight(getRootView().getGraphics());
            if (((NetUIGroupElem)getElement()).isHorizontal()) {
                // horizontal layout
                height += optionLabelHeight;
            }
            else {
                // vertical layout
                height += (optionLabelHeight * count) + (V_SPACING * (count - 1));
            }
        }

        return height;
    }

    /**
     * Paints the group label followed by the option labels.
     */
    public void paintInnerContent(Rectangle contentBox, Graphics g) {
        super.paintInnerContent(contentBox, g);

        // Paint the option labels below the group label, each one offset by the
        // size of the labels that precede it.
        List optionViews = getOptionViews();
        if (!optionViews.isEmpty()) {
            boolean isHorizontal = ((NetUIGroupElem)getElement()).isHorizontal();
            Rectangle optionLabelBox = new Rectangle(contentBox);
            // This offset must match the TOP_SPACING added in getInnerContentHeight, or options
            // paint outside the measured box.
            optionLabelBox.y += getLabelHeight() + TOP_SPACING;
            for (Iterator iter = optionViews.iterator(); iter.hasNext();) {
                LabelView view = (LabelView)iter.next();
                view.paint(optionLabelBox, g);
                if (isHorizontal) {
                    // horizontal layout
                    int w = view.measureWidth(g) + H_SPACING;
                    // Each option shifts the box past itself. The box also shrinks, so later
                    // labels only get the space that is left.
                    optionLabelBox.x += w;
                    optionLabelBox.width -= w;
                }
                else {
                    // vertical layout
                    int h = view.measureHeight(g) + V_SPACING;
                    optionLabelBox.y += h;
                    optionLabelBox.height -= h;
                }
            }
        }
    }
    /**
     * The superclass handles the change first. The option views are then rebuilt on the next
     * measure or paint.
     */
    @Override
    public void elementAttributesModified() {
        super.elementAttributesModified();
        // clear the cached option views
        mOptionViews = null;
    }
}
