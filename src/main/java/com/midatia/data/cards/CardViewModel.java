/*
 * Holds the card currently in view as LiveData, so screens sharing this ViewModel observe the same
 * card.
 */
package com.midatia.data.cards;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CardViewModel extends ViewModel {
    private MutableLiveData<CardData> currCard;

    public CardViewModel() {
        currCard = new MutableLiveData<>();
    }

    public MutableLiveData<CardData> getCurrCard() {
        return currCard;
    }

    public void setCurrCard(CardData cardData) {
        // postValue lets any thread set the card. Observers get it later on the main thread, and
        // if several posts land before dispatch only the last is delivered.
        currCard.postValue(cardData);
    }

    @Override
    public String toString() {
        return "CardViewModel{" +
                "currCard=" + currCard +
                '}';
    }
}
