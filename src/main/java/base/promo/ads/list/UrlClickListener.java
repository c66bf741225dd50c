package base.promo.ads.list;

/**
 * Opens the link of a tapped promo item.
 */
public interface UrlClickListener {
    void openUrl(String url);
}
