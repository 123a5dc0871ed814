/*
 * Holds one NewsDataModel, set at construction and read through getNews.
 */
package com.galvalio.tribune.model;

public class NewsWrapper {
    NewsDataModel news;

    public NewsWrapper(NewsDataModel news) {
        this.news = news;


    }

    public NewsDataModel getNews() {
        return news;
    }
}
