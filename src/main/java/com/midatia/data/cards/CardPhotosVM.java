/*
 * Immutable pair of image strings for a card's front and back, with a toString that prints both
 * quoted for logging.
 */
package com.midatia.data.cards;

public class CardPhotosVM {
    private final String forwardImage;
    private final String backImage;

    /**
     * Either value may be null; no check is made.
     */
    public CardPhotosVM(String forwardImage, String backImage) {
        this.forwardImage = forwardImage;
        this.backImage = backImage;
    }

    public String getForwardImage() {
        return forwardImage;
    }

    public String getBackImage() {
        return backImage;
    }

    @Override
    public String toString() {
        return "CardPhotosVM{" +
                "forwardImage='" + forwardImage + '\'' +
                ", backImage='" + backImage + '\'' +
                '}';
    }
}
