/*
 * Models a named tree of org and project choices plus one default selection, using plain getters
 * and setters with no logic. The outer type holds one default record and a list of top-level
 * nodes. Each node level carries a name and a list of children one level deeper, four node levels
 * in all. At the deepest level the children field is an untyped Object.
 */
package com.telmerel.workportal.module.robot.bean;

import java.util.List;

/**
 * Setters keep the given references, so the lists returned by the getters are the same objects the
 * caller stored, and they are null until set.
 */
public class LeaveOrgJects {

    /**
     * The single default selection, kept apart from the tree below.
     */
    private DefaultOaFlowOrgProjectBean defaultOaFlowOrgProject;

    /**
     * Top of the tree; each element starts a branch of up to four named levels.
     */
    private List<OaFlowOrgsProjectsBean> oaFlowOrgsProjects;

    public DefaultOaFlowOrgProjectBean getDefaultOaFlowOrgProject() {
        return defaultOaFlowOrgProject;
    }

    public void setDefaultOaFlowOrgProject(DefaultOaFlowOrgProjectBean defaultOaFlowOrgProject) {
        this.defaultOaFlowOrgProject = defaultOaFlowOrgProject;
    }

    public List<OaFlowOrgsProjectsBean> getOaFlowOrgsProjects() {
        return oaFlowOrgsProjects;
    }

    public void setOaFlowOrgsProjects(List<OaFlowOrgsProjectsBean> oaFlowOrgsProjects) {
        this.oaFlowOrgsProjects = oaFlowOrgsProjects;
    }

    public static class DefaultOaFlowOrgProjectBean {

        /**
         * orgId is a primitive int, so it reads 0 when never set, while the String fields read
         * null.
         */
        private int orgId;
        private String flowStructureName;
        private String flowInstitutionName;
        private String flowProjectCategory;
        private String flowProjectName;

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getFlowStructureName() {
            return flowStructureName;
        }

        public void setFlowStructureName(String flowStructureName) {
            this.flowStructureName = flowStructureName;
        }

        public String getFlowInstitutionName() {
            return flowInstitutionName;
        }

        public void setFlowInstitutionName(String flowInstitutionName) {
            this.flowInstitutionName = flowInstitutionName;
        }

        public String getFlowProjectCategory() {
            return flowProjectCategory;
        }

        public void setFlowProjectCategory(String flowProjectCategory) {
            this.flowProjectCategory = flowProjectCategory;
        }

        public String getFlowProjectName() {
            return flowProjectName;
        }

        public void setFlowProjectName(String flowProjectName) {
            this.flowProjectName = flowProjectName;
        }
    }

    /**
     * First tree level; its children are SubElementsBeanXX nodes.
     */
    public static class OaFlowOrgsProjectsBean {

        private String name;

        private List<SubElementsBeanXX> subElements;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubElementsBeanXX> getSubElements() {
            return subElements;
        }

        public void setSubElements(List<SubElementsBeanXX> subElements) {
            this.subElements = subElements;
        }

        /**
         * Second level; the XX and X suffixes only tell apart the levels, whose fields have the
         * same names but different child types.
         */
        public static class SubElementsBeanXX {

            private String name;
            private List<SubElementsBeanX> subElements;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<SubElementsBeanX> getSubElements() {
                return subElements;
            }

            public void setSubElements(List<SubElementsBeanX> subElements) {
                this.subElements = subElements;
            }

            /**
             * Third level; its children are SubElementsBean, the leaf level.
             */
            public static class SubElementsBeanX {

                private String name;
                private List<SubElementsBean> subElements;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<SubElementsBean> getSubElements() {
                    return subElements;
                }

                public void setSubElements(List<SubElementsBean> subElements) {
                    this.subElements = subElements;
                }

                public static class SubElementsBean {
                    private String name;
                    /**
                     * Declared as Object rather than a typed list, so this level fixes no shape
                     * for its children and callers must check and cast whatever is stored here.
                     */
                    private Object subElements;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public Object getSubElements() {
                        return subElements;
                    }

                    public void setSubElements(Object subElements) {
                        this.subElements = subElements;
                    }
                }
            }
        }
    }
}
