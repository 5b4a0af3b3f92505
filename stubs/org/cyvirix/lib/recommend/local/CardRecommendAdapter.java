// Stand-in for the cyvirix library's CardRecommendAdapter, the recommend cards; this one shows no
// cards, so it holds no bitmaps to recycle.
package org.cyvirix.lib.recommend.local;

public class CardRecommendAdapter {
    public void recycleAllBitmap() {
    }
}
