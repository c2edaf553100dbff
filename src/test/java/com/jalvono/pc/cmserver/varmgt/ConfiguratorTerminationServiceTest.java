/*
 * Calls the configurator termination web service over HTTP as an outside caller would, and checks
 * the error responses it returns for requests the seed data cannot satisfy. terminate builds the
 * request bean, describes the operation to Axis by hand as document/literal, points the call at
 * the started server's endpoint and invokes it. Each test then reads the status and the message
 * from the response's data area. TestServer.start runs once before any test, so the endpoint is up
 * when terminate is first called.
 */
package com.jalvono.pc.cmserver.varmgt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorABMHeaderType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMReqABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABM.Configurator.ConfiguratorBOMRespABMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.BOMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.axis.ABO.Configurator.ConfiguratorBOMType;
import com.jalvono.pc.cmserver.varmgt.aia.cfg.util.AxisSerializationUtil;

/**
 * The configurator termination web service as the outside configurator reaches it: a SOAP
 * (document/literal) message over HTTP to the service the started server publishes (Axis,
 * server-config.wsdd). The seed holds no configuration graph (INSTANCES) and no model.
 */
public class ConfiguratorTerminationServiceTest {

    /**
     * Namespace shared by every element and type QName of the operation described in terminate.
     */
    private static final String ABM_NS = "urn:configurator:abm";

    @BeforeAll
    public static void start() throws Exception {
        TestServer.start();
    }

    private static ConfiguratorBOMRespABMType terminate(String relationId, String modelNumber) throws Exception {
        ConfiguratorABMHeaderType header = new ConfiguratorABMHeaderType();
        header.setABMID("CFG-1");
        // The relation ID travels as RequestABMID; the response carries the request's ABMID,
        // CFG-1, back in its own RequestABMID, as the first test checks.
        header.setRequestABMID(relationId);
        BOMType bom = new BOMType();
        bom.setModelID(modelNumber);
        ConfiguratorBOMType graph = new ConfiguratorBOMType();
        graph.setBOM(bom);
        ConfiguratorBOMReqABMType request = new ConfiguratorBOMReqABMType();
        request.setABMHeader(header);
        request.setConfiguratorBOM(graph);

        OperationDesc op = new OperationDesc();
        op.setName("processTerminationMessage");
        // The single input part is the whole request document; its QNames and bean class must
        // agree with the type mappings registered below.
        op.addParameter(new ParameterDesc(new QName(ABM_NS, "ConfiguratorBOMReqABM"), ParameterDesc.IN,
            new QName(ABM_NS, "ConfiguratorBOMReqABMType"), ConfiguratorBOMReqABMType.class, false, false));
        op.setReturnType(new QName(ABM_NS, "ConfiguratorBOMRespABMType"));
        op.setReturnClass(ConfiguratorBOMRespABMType.class);
        op.setReturnQName(new QName(ABM_NS, "ConfiguratorBOMRespABM"));
        op.setStyle(Style.DOCUMENT);
        op.setUse(Use.LITERAL);
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(AgileUtil.getProperty("server.loc") + "/axis/services/ConfiguratorTerminationService");
        call.setOperation(op);
        // The operation name is sent with no namespace.
        call.setOperationName(new QName("", "processTerminationMessage"));
        // No SOAP encoding style is set, since the use is literal.
        call.setEncodingStyle(null);
        // Leaves xsi:type attributes out of the message body.
        call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        // Registers the serializers for the ABM bean types on this call's mapping; without them
        // Axis has no way to write the request bean or read the reply into
        // ConfiguratorBOMRespABMType.
        AxisSerializationUtil.registerTypeMappings(call.getTypeMapping());
        return (ConfiguratorBOMRespABMType) call.invoke(new Object[] {request});
    }

    @Test
    public void noConfigurationGraphForTheRelationIsAnError() throws Exception {
        // 4711 parses as a number but no configuration graph exists for it in the seed, so the
        // service returns a response with an ERROR status instead of failing the call.
        ConfiguratorBOMRespABMType resp = terminate("4711", "MODEL-1");
        assertEquals("CFG-1", resp.getABMHeader().getRequestABMID());
        assertEquals("ERROR", resp.getDataArea().getStatus().getValue());
        assertEquals("No or invalid current Configuration Graph: No CG in relationship line", resp.getDataArea().getMessage());
    }

    @Test
    public void relationIdThatIsNoNumberIsAnError() throws Exception {
        // R-1 cannot be parsed as an ID, so the error message quotes the raw value.
        ConfiguratorBOMRespABMType resp = terminate("R-1", "MODEL-1");
        assertEquals("ERROR", resp.getDataArea().getStatus().getValue());
        assertEquals("RequestABMID is no valid id: R-1", resp.getDataArea().getMessage());
    }
}
