<%@ page import="demo.Greeter, java.util.Date" contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://example.com/demo" prefix="d" %>
<%@ taglib tagdir="/WEB-INF/tags" prefix="t" %>
<%-- the page counts its hits in a field --%>
<%! private int hits; %>
<html>
<body style="margin: 0; font-family: sans-serif">
<%@ include file="header.jspf" %>
<% hits++; String who = request.getParameter("who"); %>
<p class="note">Hello <%= new Greeter().greet(who == null ? "world" : who) %>, visit <%= hits %> on <%= new Date() %>.</p>
<p>${param.who} says ${d:repeat("ha", 3)}</p>
<jsp:useBean id="visitor" class="demo.Visitor" scope="session"/>
<jsp:setProperty name="visitor" property="name" value="${param.who}"/>
<jsp:setProperty name="visitor" property="visits" value="3"/>
<p>Visitor <jsp:getProperty name="visitor" property="name"/></p>
<d:hello name="bob" times="2"/>
<p>The tag set <%= bob %>.</p>
<t:box title="News">
  <div style="color: navy">${visitor.name} came back.</div>
</t:box>
<jsp:include page="footer.jsp"><jsp:param name="year" value="2024"/></jsp:include>
</body>
</html>
