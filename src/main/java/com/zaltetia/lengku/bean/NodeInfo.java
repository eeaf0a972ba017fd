package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.NewBaseData;

import java.util.List;

/**
 * List response of nodes, each naming its cold storage and the node's id, name and number.
 */
public class NodeInfo extends NewBaseData {


    public List<Info> data;

    public class Info {

        public String coldStorageName;
        public int nodeId;
        public String nodeName;
        public String nodeNum;
        /**
         * Boxed, so it stays null when the key is absent, a third state besides true and false.
         */
        public Boolean arrearsMark;
    }

}
