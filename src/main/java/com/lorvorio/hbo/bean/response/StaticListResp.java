/*
 * Models a list response of static content entries as plain getter-setter classes with no logic.
 * It holds a total count and a list of ResultsBean items. Each item has text fields and two lists
 * of ExtrasBean, and each extra holds a description, a position and a list of ImagesBean pairs.
 * None of these classes implements Serializable, unlike the profile beans, so they cannot be
 * passed through Java serialization.
 */
package com.lorvorio.hbo.bean.response;

import java.util.List;

public class StaticListResp {


    /**
     * Stored as given; nothing here ties it to results.size(), so it can differ from the number of
     * items actually held.
     */
    private int total;
    /**
     * Null until set, so callers check before iterating.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public int getTotal() {
        return total;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One content entry; content and the other text fields are returned as stored, with no parsing
     * or localization here.
     */
    public static class ResultsBean {

        private String _id;
        private String contentId;
        private String title;
        private String page;
        private String territory;
        private String language;
        private String content;
        private String createdAt;
        private String status;
        /**
         * extras and extrasLandscape share the ExtrasBean type, so code that reads one list can
         * read the other; either may be null until set.
         */
        private List<ExtrasBean> extras;
        private List<ExtrasBean> extrasLandscape;

        public String getContent() {
            return content;
        }

        public String getContentId() {
            return contentId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public List<ExtrasBean> getExtras() {
            return extras;
        }

        public List<ExtrasBean> getExtrasLandscape() {
            return extrasLandscape;
        }

        public String getLanguage() {
            return language;
        }

        public String getPage() {
            return page;
        }

        public String getStatus() {
            return status;
        }

        public String getTerritory() {
            return territory;
        }

        public String getTitle() {
            return title;
        }

        public String get_id() {
            return _id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setExtras(List<ExtrasBean> extras) {
            this.extras = extras;
        }

        public void setExtrasLandscape(List<ExtrasBean> extrasLandscape) {
            this.extrasLandscape = extrasLandscape;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTerritory(String territory) {
            this.territory = territory;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * position is an int that reads 0 until set, and this class does not sort any list by it.
         */
        public static class ExtrasBean {

            private String description;
            private int position;
            private List<ImagesBean> images;

            public String getDescription() {
                return description;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public int getPosition() {
                return position;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            /**
             * A pair of image and imageName strings, both returned unchanged.
             */
            public static class ImagesBean {

                private String image;
                private String imageName;

                public String getImage() {
                    return image;
                }

                public String getImageName() {
                    return imageName;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setImageName(String imageName) {
                    this.imageName = imageName;
                }
            }
        }
    }
}
