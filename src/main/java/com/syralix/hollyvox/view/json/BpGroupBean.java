/*
 * A group entry with a behavior code, a number, a name and an assignment flag. The class has no
 * setters, so these are filled only through the nested builder.
 */
package com.syralix.hollyvox.view.json;

public class BpGroupBean {
    private int behavior;
    private int grpNo;
    private String grpName;
    private boolean isAssign;

    public static class BpGroupBeanBuilder {
        /**
         * The builder fills this one instance in place, so build() hands out the same object each
         * time. Calling a setter after build() changes a bean that was already built.
         */
        private final BpGroupBean bean = new BpGroupBean();

        public BpGroupBeanBuilder() {
        }

        public BpGroupBeanBuilder behavior(int behavior) {
            bean.behavior = behavior;
            return this;
        }

        public BpGroupBeanBuilder grpNo(int grpNo) {
            bean.grpNo = grpNo;
            return this;
        }

        public BpGroupBeanBuilder grpName(String grpName) {
            bean.grpName = grpName;
            return this;
        }

        public BpGroupBeanBuilder isAssign(boolean isAssign) {
            bean.isAssign = isAssign;
            return this;
        }

        public BpGroupBean build() {
            return bean;
        }
    }
}
