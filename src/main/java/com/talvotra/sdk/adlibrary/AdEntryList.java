/*
 * Keeps the placement-and-ad-bean pairs that one load round has started, and answers whether any
 * of them has reached a given state in an AdChannelTracker. add appends entries in order, and
 * hasMatch walks them in that order, stopping at the first hit. The list is created lazily by add
 * or getEntries, so a fresh instance holds no list at all.
 */
package com.talvotra.sdk.adlibrary;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.util.ArrayList;
import java.util.List;

public class AdEntryList {
    /**
     * Selector values for hasMatch. Any other value falls to the default branch and yields false.
     */
    public final static int CHECK_DISPLAY_READY = 0x01;
    public final static int CHECK_GROUP_READY = 0x02;
    public final static int CHECK_BID_READY = 0x03;
    public final static int CHECK_BID_OR_GROUP_READY = 0x04;
    /**
     * Stays null until add or getEntries first runs. hasMatch treats null the same as an empty
     * list.
     */
    private List<Entry> entries;


    public synchronized void add(String placementId, AdBean module) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        Entry entry = new Entry(placementId, module);
        entries.add(entry);
    }


    /**
     * Returns the live list, not a copy, so a caller's changes show up in later hasMatch calls. On
     * a fresh instance this call creates the empty list.
     */
    public synchronized List<Entry> getEntries() {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        return entries;
    }


    /**
     * Returns true as soon as one entry passes the check chosen by flag. It returns false for a
     * null or empty list or an unknown flag. For example, with three entries where only the second
     * is group-ready, CHECK_GROUP_READY returns true after two tracker calls and never asks about
     * the third.
     */
    public boolean hasMatch(AdChannelTracker tracker, int flag) {
        if(entries == null)
            return false;
        int size = entries.size();
        if(size == 0)
            return false;
        switch (flag) {
            case CHECK_DISPLAY_READY:
                for (int i = 0; i < size; i++) {
                    Entry entry = entries.get(i);
                    if (tracker.isDisplayReady(entry.getBean().getChannelName(), entry.getPlacementId(), entry.getBean().getThirdAppId(), entry.getBean().getThirdAppId())) {
                        return true;
                    }
                }
                break;
            case CHECK_GROUP_READY:
                for (int i = 0; i < size; i++) {
                    Entry entry = entries.get(i);
                    if (tracker.isGroupReady(entry.getBean().getChannelName(), entry.getPlacementId(), entry.getBean().getThirdAppId(), entry.getBean().getThirdAppId())) {
                        return true;
                    }
                }
                break;
            case CHECK_BID_READY:
                for (int i = 0; i < size; i++) {
                    Entry entry = entries.get(i);
                    if (tracker.isBidReady(entry.getBean().getChannelName(), entry.getPlacementId(), entry.getBean().getThirdAppId(), entry.getBean().getThirdAppId())) {
                        return true;
                    }
                }
                break;
            case CHECK_BID_OR_GROUP_READY:
                for (int i = 0; i < size; i++) {
                    Entry entry = entries.get(i);
                    // Group readiness is only asked for when the bid check fails, because || stops
                    // at the first true.
                    if (tracker.isBidReady(entry.getBean().getChannelName(), entry.getPlacementId(), entry.getBean().getThirdAppId(), entry.getBean().getThirdAppId())
                            || tracker.isGroupReady(entry.getBean().getChannelName(), entry.getPlacementId(), entry.getBean().getThirdAppId(), entry.getBean().getThirdAppId())) {
                        return true;
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Inner, non-static class, so each Entry belongs to an enclosing AdEntryList; add creates them
     * through that instance.
     */
    public class Entry {
        private String placementId;

        private AdBean bean;

        public Entry(String placementId, AdBean bean) {
            this.placementId = placementId;
            this.bean = bean;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public AdBean getBean() {
            return bean;
        }

        public void setBean(AdBean bean) {
            this.bean = bean;
        }
    }

}
